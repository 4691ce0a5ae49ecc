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
 * Typed references for the settings page: rows, labels, icons and sections. The names are
 * positional and don't say what each view shows, so check the layout before reusing one. Fields
 * are final and set once.
 */
public abstract class AbstractSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final RelativeLayout fourthRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final RelativeLayout fifthRow;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final LinearLayout sectionLayout;

  /**
   * iconSeven to iconNine and labelTen to labelTwelve continue a numbering that doesn't match how
   * many fields of that type come before them.
   */
  @NonNull
  public final ImageView iconSeven;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final ImageView iconNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionFive;

  /**
   * Takes 27 views: 10 TextView, 6 LinearLayout, 5 ImageView, 5 RelativeLayout and 1 FrameLayout.
   * With so many of one type, a swapped argument compiles and only shows up as the wrong view on
   * screen, so callers must follow this exact order.
   */
  protected AbstractSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, ImageView secondIcon, RelativeLayout firstRow, RelativeLayout secondRow,
      RelativeLayout thirdRow, RelativeLayout fourthRow, TextView firstLabel, TextView secondLabel,
      TextView thirdLabel, TextView fourthLabel, RelativeLayout fifthRow, TextView fifthLabel,
      TextView sixthLabel, FrameLayout frameContainer, TextView seventhLabel,
      LinearLayout sectionLayout, ImageView iconSeven, ImageView iconEight, ImageView iconNine,
      TextView labelTen, TextView labelEleven, TextView labelTwelve, LinearLayout sectionOne,
      LinearLayout sectionTwo, LinearLayout sectionThree, LinearLayout sectionFour,
      LinearLayout sectionFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthRow = fifthRow;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.frameContainer = frameContainer;
    this.seventhLabel = seventhLabel;
    this.sectionLayout = sectionLayout;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
  }
}
