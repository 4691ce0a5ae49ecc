// Stand-in for BaseRecyclerViewAdapterHelper's generated data binding mapper: it maps no layout.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
