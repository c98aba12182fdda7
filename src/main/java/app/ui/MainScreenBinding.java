/*
 * Binds the main screen layout, whose root is a ContinuousClickConstraintLayout, to typed fields.
 * Either inflate overload builds the tree from one layout resource and passes the root to bind.
 * bind looks up thirty-three child ids in a fixed order and stops at the first missing one,
 * throwing NullPointerException with its resource name. Four of those views are checked only for
 * presence; the other twenty-nine and the root go to the constructor. The constructor stores each
 * under a positional name, and fifteen of them also under a second field name, so both sets of
 * fields point at the same view objects.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.brarovik.opc.ui.views.ContinuousClickConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.droidsonroids.gif.GifImageView;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final ContinuousClickConstraintLayout rootView;

  @NonNull
  public final Button primaryButton;

  /**
   * Also reachable as btnBeginSession; both names refer to this one QMUIAlphaButton.
   */
  @NonNull
  public final QMUIAlphaButton secondaryButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final GifImageView gifView;

  /**
   * imageOne and imageTwo are also exposed as ivLogo and ivGuide respectively.
   */
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  /**
   * rowOne is also exposed as layBottom, and rowTwo, rowThree and rowFour as llPaymentLogos,
   * llPaymentRow1 and llPaymentRow2.
   */
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * rowSix through rowNine are also exposed as pulseOptionOne through pulseOptionFour, in the same
   * order.
   */
  @NonNull
  public final LinearLayout rowSix;

  @NonNull
  public final LinearLayout rowSeven;

  @NonNull
  public final LinearLayout rowEight;

  @NonNull
  public final LinearLayout rowNine;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * textFive is also exposed as tvCurrentTime.
   */
  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final TextView textTwelve;

  /** The names the home screen reads the views under. */
  public final TextView tvCurrentTime;
  /**
   * Same object as container; flDynamicContainer and container are two names for one FrameLayout.
   */
  public final FrameLayout flDynamicContainer;
  public final ImageView ivLogo;
  public final ImageView ivGuide;
  /**
   * Same object as gifView, and lottieAnimationView below is the same object as animationView.
   */
  public final GifImageView ivCustomAnim;
  public final LottieAnimationView lottieAnimationView;
  public final LinearLayout llPaymentLogos;
  public final LinearLayout llPaymentRow1;
  public final LinearLayout llPaymentRow2;
  public final LinearLayout layBottom;
  public final QMUIAlphaButton btnBeginSession;
  public final LinearLayout pulseOptionOne;
  public final LinearLayout pulseOptionTwo;
  public final LinearLayout pulseOptionThree;
  public final LinearLayout pulseOptionFour;

  /**
   * The rootView parameter sits in the middle of the list, after rowNine, not first as in the
   * other bindings. bind passes its arguments in exactly this order, so reordering parameters
   * means changing that call in step, or views of the same type would land in the wrong fields
   * without any compile error.
   */
  public MainScreenBinding(@NonNull Button primaryButton,
      @NonNull QMUIAlphaButton secondaryButton, @NonNull FrameLayout container,
      @NonNull Group contentGroup, @NonNull GifImageView gifView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowFour,
      @NonNull LinearLayout rowFive, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout rowSix, @NonNull LinearLayout rowSeven, @NonNull LinearLayout rowEight,
      @NonNull LinearLayout rowNine, @NonNull ContinuousClickConstraintLayout rootView,
      @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull TextView textNine, @NonNull TextView textTen, @NonNull TextView textEleven,
      @NonNull TextView textTwelve) {
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.contentGroup = contentGroup;
    this.gifView = gifView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.animationView = animationView;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    // From here each second-name field is assigned an argument already stored above. For example,
    // tvCurrentTime and textFive, layBottom and rowOne, and btnBeginSession and secondaryButton
    // are the same objects, so a change made through either name affects the one view.
    this.tvCurrentTime = textFive;
    this.flDynamicContainer = container;
    this.ivLogo = imageOne;
    this.ivGuide = imageTwo;
    this.ivCustomAnim = gifView;
    this.lottieAnimationView = animationView;
    this.llPaymentLogos = rowTwo;
    this.llPaymentRow1 = rowThree;
    this.llPaymentRow2 = rowFour;
    // layBottom refers to rowOne, the first LinearLayout bind looks up, even though it is assigned
    // after the payment rows.
    this.layBottom = rowOne;
    this.btnBeginSession = secondaryButton;
    this.pulseOptionOne = rowSix;
    this.pulseOptionTwo = rowSeven;
    this.pulseOptionThree = rowEight;
    this.pulseOptionFour = rowNine;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false yields the layout's own root, with layout
    // params from parent; inflating with attach set to true would return parent, which bind cannot
    // use, so attaching is done separately here.
    View root = inflater.inflate(2131427463, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is not attached; the caller
    // adds it.
    return bind(inflater.inflate(2131427463, null, false));
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that was not found.
    int id;
    // The labeled block is the single failure exit: a break skips the return and reaches the
    // throw, with id holding the lookup that failed.
    missingId: {
      id = 2131230841;
      // This Barrier is required but is not passed to the constructor; the same holds for
      // rowThreeFour, rowFiveSixSeven and the view under the last id.
      Barrier adTopBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (adTopBarrier == null) {
        break missingId;
      }

      id = 2131230894;
      // bottomOne becomes primaryButton, and bottomTwo becomes secondaryButton, which is also
      // stored as btnBeginSession.
      Button bottomOne = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bottomOne == null) {
        break missingId;
      }

      id = 2131230909;
      // The view under this id must be a QMUIAlphaButton; a plain Button here would fail the cast
      // with ClassCastException rather than produce the missing-view message.
      QMUIAlphaButton bottomTwo = (QMUIAlphaButton) ViewBindings.findChildViewById(rootView, id);
      if (bottomTwo == null) {
        break missingId;
      }

      id = 2131231119;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131231170;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = 2131231228;
      GifImageView gifView = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = 2131231239;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131231259;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131231272;
      LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131231298;
      // Presence check only: bind throws if this row is missing, but the binding does not keep it.
      LinearLayout rowThreeFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThreeFour == null) {
        break missingId;
      }

      id = 2131231301;
      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131231302;
      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = 2131231303;
      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = 2131231304;
      LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = 2131231306;
      // Presence check only, like rowThreeFour; no field holds this row.
      LinearLayout rowFiveSixSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFiveSixSeven == null) {
        break missingId;
      }

      id = 2131231324;
      LottieAnimationView animationView =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131231447;
      LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = 2131231449;
      LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = 2131231450;
      LinearLayout rowEight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowEight == null) {
        break missingId;
      }

      id = 2131231451;
      LinearLayout rowNine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowNine == null) {
        break missingId;
      }

      // The root is cast before the text lookups run. A root of another type throws
      // ClassCastException even when a later id is also missing, while a missing id earlier in the
      // list is still reported first.
      ContinuousClickConstraintLayout rootLayout = (ContinuousClickConstraintLayout) rootView;

      id = 2131231698;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131231699;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131231700;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131231701;
      TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // This text view shares id 2131231806 with secondText in ActionPanelBinding. Each lookup is
      // confined to its own rootView, so the two do not collide.
      id = 2131231806;
      TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131231987;
      TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = 2131232020;
      TextView textSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = 2131232021;
      TextView textEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = 2131232074;
      TextView textNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = 2131232075;
      TextView textTen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = 2131232076;
      TextView textEleven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      id = 2131232077;
      TextView textTwelve = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwelve == null) {
        break missingId;
      }

      id = 2131232084;
      // Looked up as a plain View, so any view type satisfies this check; it only has to exist
      // under rootView.
      View topWrapper = ViewBindings.findChildViewById(rootView, id);
      if (topWrapper == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with rootLayout after rowNine; the four
      // presence-only views are not passed on.
      return new MainScreenBinding(bottomOne, bottomTwo, container, contentGroup, gifView,
          imageOne, imageTwo, rowOne, rowTwo, rowThree, rowFour, rowFive, animationView, rowSix,
          rowSeven, rowEight, rowNine, rootLayout, textOne, textTwo, textThree, textFour, textFive,
          textSix, textSeven, textEight, textNine, textTen, textEleven, textTwelve);
    }
    // The id is turned into its resource name through rootView's Resources so that the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so a caller handling layout mismatches must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

    @Override
    @NonNull
    public ContinuousClickConstraintLayout getRoot() {
        // Returns the root cast in bind, narrowing the View that ViewBinding declares to
        // ContinuousClickConstraintLayout.
        return rootView;
    }
}
