// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime is not served): the component type.
package androidx.databinding;

public interface DataBindingComponent {
}
