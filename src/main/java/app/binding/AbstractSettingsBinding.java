/*
 * Holds typed references to the views of a page built from left, center and right root layouts,
 * three zone text views, a center group of recommendation slots and a right group of three. The
 * single constructor forwards the binding component, root and local field count to
 * ViewDataBinding. It then assigns all twenty-seven views in the order its parameters list them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references for the recommend page: each field is named after its view's id. Fields are
 * final and set once.
 */
public abstract class AbstractSettingsBinding extends ViewDataBinding {
  /**
   * The center group has four roots and four texts but only two images, so center slots three and
   * four have no ImageView field.
   */
  @NonNull
  public final ImageView centerRecommendImgV1;

  @NonNull
  public final ImageView centerRecommendImgV2;

  @NonNull
  public final RelativeLayout centerRecommendRootV1;

  @NonNull
  public final RelativeLayout centerRecommendRootV2;

  @NonNull
  public final RelativeLayout centerRecommendRootV3;

  @NonNull
  public final RelativeLayout centerRecommendRootV4;

  @NonNull
  public final TextView centerRecommendTextV1;

  @NonNull
  public final TextView centerRecommendTextV2;

  @NonNull
  public final TextView centerRecommendTextV3;

  @NonNull
  public final TextView centerRecommendTextV4;

  /**
   * centerRootV is a RelativeLayout, unlike leftRootV, rightRootV and rootV, which are
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout centerRootV;

  /**
   * childZoneTextV, filmZoneTextV and learningZoneTextV are plain TextView fields with no
   * container field of their own.
   */
  @NonNull
  public final TextView childZoneTextV;

  @NonNull
  public final TextView filmZoneTextV;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView learningZoneTextV;

  @NonNull
  public final LinearLayout leftRootV;

  /**
   * Each right slot has one ImageView, one TextView and one LinearLayout field sharing the same
   * number suffix, from 1 to 3.
   */
  @NonNull
  public final ImageView rightRecommendImgV1;

  @NonNull
  public final ImageView rightRecommendImgV2;

  @NonNull
  public final ImageView rightRecommendImgV3;

  @NonNull
  public final TextView rightRecommendTextV1;

  @NonNull
  public final TextView rightRecommendTextV2;

  @NonNull
  public final TextView rightRecommendTextV3;

  @NonNull
  public final LinearLayout rightRecommendV1;

  @NonNull
  public final LinearLayout rightRecommendV2;

  @NonNull
  public final LinearLayout rightRecommendV3;

  @NonNull
  public final LinearLayout rightRootV;

  @NonNull
  public final LinearLayout rootV;

  protected AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView centerRecommendImgV1, ImageView centerRecommendImgV2,
      RelativeLayout centerRecommendRootV1, RelativeLayout centerRecommendRootV2,
      RelativeLayout centerRecommendRootV3, RelativeLayout centerRecommendRootV4,
      TextView centerRecommendTextV1, TextView centerRecommendTextV2,
      TextView centerRecommendTextV3, TextView centerRecommendTextV4, RelativeLayout centerRootV,
      TextView childZoneTextV, TextView filmZoneTextV, FrameLayout fragmentContainer,
      TextView learningZoneTextV, LinearLayout leftRootV, ImageView rightRecommendImgV1,
      ImageView rightRecommendImgV2, ImageView rightRecommendImgV3, TextView rightRecommendTextV1,
      TextView rightRecommendTextV2, TextView rightRecommendTextV3, LinearLayout rightRecommendV1,
      LinearLayout rightRecommendV2, LinearLayout rightRecommendV3, LinearLayout rightRootV,
      LinearLayout rootV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerRecommendImgV1 = centerRecommendImgV1;
    this.centerRecommendImgV2 = centerRecommendImgV2;
    this.centerRecommendRootV1 = centerRecommendRootV1;
    this.centerRecommendRootV2 = centerRecommendRootV2;
    this.centerRecommendRootV3 = centerRecommendRootV3;
    this.centerRecommendRootV4 = centerRecommendRootV4;
    this.centerRecommendTextV1 = centerRecommendTextV1;
    this.centerRecommendTextV2 = centerRecommendTextV2;
    this.centerRecommendTextV3 = centerRecommendTextV3;
    this.centerRecommendTextV4 = centerRecommendTextV4;
    this.centerRootV = centerRootV;
    this.childZoneTextV = childZoneTextV;
    this.filmZoneTextV = filmZoneTextV;
    this.fragmentContainer = fragmentContainer;
    this.learningZoneTextV = learningZoneTextV;
    this.leftRootV = leftRootV;
    this.rightRecommendImgV1 = rightRecommendImgV1;
    this.rightRecommendImgV2 = rightRecommendImgV2;
    this.rightRecommendImgV3 = rightRecommendImgV3;
    this.rightRecommendTextV1 = rightRecommendTextV1;
    this.rightRecommendTextV2 = rightRecommendTextV2;
    this.rightRecommendTextV3 = rightRecommendTextV3;
    this.rightRecommendV1 = rightRecommendV1;
    this.rightRecommendV2 = rightRecommendV2;
    this.rightRecommendV3 = rightRecommendV3;
    this.rightRootV = rightRootV;
    this.rootV = rootV;
  }
}
