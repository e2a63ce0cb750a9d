package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

import controller.AnimationController;
import params.IndicatorParams;
import types.BaseAnimation;
import types.ColorAnimation;
import types.DropAnimation;
import types.FillAnimation;
import types.JumpAnimation;
import types.ScaleAnimation;
import types.ScaleDownAnimation;
import types.SlideAnimation;
import types.SwapAnimation;
import types.WormAnimation;
import utils.AnimationUtils;

/**
 * Drives the indicator animations from IndicatorParams. Each animation type keeps one instance in
 * AnimatorHolder that is created on first use and reused on later calls. When interactive is set,
 * the animation is moved to the stored progress instead of being started.
 */
public class IndicatorAnimator {

    /**
     * The same object is passed to AnimatorHolder, so the cached animations report to it.
     */
    public AnimatorHolder.Listener listener;
    public IndicatorParams params;

    public AnimatorHolder animators;
    public BaseAnimation animator;

    /**
     * If true, each animate call sets progress on the animation instead of starting it.
     */
    public boolean interactive;
    public float progress;

    public IndicatorAnimator(@NonNull IndicatorParams params, @NonNull AnimatorHolder.Listener listener) {
        animators = new AnimatorHolder(listener);
        this.listener = listener;
        this.params = params;
    }

    /**
     * The animator field changes only for cases 1 to 9. Case 0 and unknown ordinals keep the
     * previous animator. Case 0 needs listener to be an AnimationController, or the cast throws.
     */
    public final void animate() {
        // Cases follow the ordinal of the configured animation type
        switch (params.getAnimationType().ordinal()) {
            case 0:
                // No animation: the controller is updated without a value
                ((AnimationController) listener).updateValue(null);
                break;
            case 1:
                animator = animateColor();
                break;
            case 2:
                animator = animateSwap();
                break;
            case 3:
                animator = animateWorm();
                break;
            case 4:
                animator = animateSlide();
                break;
            case 5:
                animator = animateFill();
                break;
            case 6:
                animator = animateScale();
                break;
            case 7:
                animator = animateScaleDown();
                break;
            case 8:
                animator = animateJump();
                break;
            case 9:
                animator = animateDrop();
                break;
            default:
                break;
        }
    }

    /**
     * Swap values are reapplied through configure on every call, so changed params take effect the
     * next time it runs.
     */
    private SwapAnimation animateSwap() {
        IndicatorParams ip = params;

        int unselectedColor = ip.unselectedColor;
        int selectedColor = ip.selectedColor;
        int radius = ip.radius;
        float scaleFactor = ip.scaleFactor;
        long duration = ip.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.swapAnimation == null) {
            holder.swapAnimation = new SwapAnimation(holder.controller);
        }

        SwapAnimation animation = holder.swapAnimation;
        animation.configure(selectedColor, unselectedColor, radius, scaleFactor);
        animation.duration(duration);

        if (interactive) {
            animation.progress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

    private WormAnimation animateWorm() {
        IndicatorParams ip = params;
        // Interactive: animate from the selected position toward the one being selected.
        // Otherwise: from the last selected position to the current one.
        int fromPosition = ip.interactiveAnimation ?
                ip.selectedPosition : ip.lastSelectedPosition;

        int toPosition = ip.interactiveAnimation ?
                ip.selectingPosition : ip.selectedPosition;

        int rectStart = AnimationUtils.getCoordinate(ip, fromPosition);
        int rectEnd = AnimationUtils.getCoordinate(params, toPosition);
        // This is a strict comparison, so equal positions count as moving left.
        boolean isRightSide = toPosition > fromPosition;

        int rectRadius = params.radius;
        long duration = params.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.wormAnimation == null) {
            holder.wormAnimation = new WormAnimation(holder.controller);
        }

        // setup runs on every call, so the cached worm always uses the current coordinates and
        // radius.
        WormAnimation animation = holder.wormAnimation.setup(rectStart, rectEnd, rectRadius, isRightSide)
                .withDuration(duration);

        if (interactive) {
            animation.wormProgress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

    private ColorAnimation animateColor() {
        IndicatorParams ip = params;

        int unselectedColor = ip.unselectedColor;
        int selectedColor = ip.selectedColor;
        long duration = ip.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.colorAnimation == null) {
            holder.colorAnimation = new ColorAnimation(holder.controller);
        }

        ColorAnimation animation = holder.colorAnimation;
        // Values are replaced only on an animator that already exists, and only when a color
        // differs. The colors are stored before the holders are built because
        // createColorPropertyHolder is given only the direction flag. The forward holder comes
        // first in setValues and the reverse holder second.
        if (animation.animator != null
                && (animation.selectedColor != selectedColor || animation.unselectedColor != unselectedColor)) {
            animation.selectedColor = selectedColor;
            animation.unselectedColor = unselectedColor;
            PropertyValuesHolder colorHolder = animation.createColorPropertyHolder(false);
            PropertyValuesHolder reverseColorHolder = animation.createColorPropertyHolder(true);
            animation.animator.setValues(colorHolder, reverseColorHolder);
        }
        animation.duration(duration);

        if (interactive) {
            animation.progress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

    private ScaleDownAnimation animateScaleDown() {
        IndicatorParams ip = params;
        int fromPosition = ip.interactiveAnimation ?
                ip.selectedPosition : ip.lastSelectedPosition;


        int toPosition = ip.interactiveAnimation ?
                ip.selectingPosition : ip.selectedPosition;

        int rectStart = AnimationUtils.getCoordinate(ip, fromPosition);
        int rectEnd = AnimationUtils.getCoordinate(params, toPosition);

        // The view size is taken along the orientation axis: horizontalSize when horizontal,
        // verticalSize otherwise.
        int viewSize = params.getOrientation() == com.smarteist.autoimageslider.IndicatorView.draw.data.a_2.HORIZONTAL
                ? params.horizontalSize : params.verticalSize;
        int defaultRadius = params.radius;
        // Example: radius 6 and viewSize 10 give bigRadius 28 and smallRadius 16.
        int bigRadius = (defaultRadius * 3) + viewSize;
        int smallRadius = viewSize + defaultRadius;

        long duration = params.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.scaleDownAnimation == null) {
            holder.scaleDownAnimation = new ScaleDownAnimation(holder.controller);
        }

        ScaleDownAnimation animation = holder.scaleDownAnimation;
        animation.animationDuration = duration;
        // Only a ValueAnimator gets its duration here. The AnimatorSet built below takes its
        // durations from the child animators.
        Animator baseAnimator = animation.animator;
        if (baseAnimator instanceof ValueAnimator) {
            baseAnimator.setDuration(duration);
        }

        // The animator set is only rebuilt when one of its values changed
        if (!(animation.coordinateStart == rectStart && animation.coordinateEnd == rectEnd
                && animation.bigRadius == bigRadius && animation.smallRadius == smallRadius
                && animation.radius == defaultRadius)) {
            // A fresh set replaces the old animator. The cached values are updated so the next
            // call can skip the rebuild.
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.animator = set;
            animation.coordinateStart = rectStart;
            animation.coordinateEnd = rectEnd;
            animation.bigRadius = bigRadius;
            animation.smallRadius = smallRadius;
            animation.radius = defaultRadius;
            // The cast truncates. Radius 6 gives 4, and radius 7 gives 4 as well (7 / 1.5 = 4.67).
            int scaledRadius = (int) (defaultRadius / 1.5);
            long fullDuration = animation.animationDuration;
            // Integer division: 350 ms gives 175 ms, and 351 ms also gives 175 ms.
            long halfDuration = fullDuration / 2L;
            // The coordinate animator runs for the full duration. The size and radius animators
            // each take half, first shrinking and then growing back.
            ValueAnimator coordinateAnimator = animation.createAnimator(rectStart, rectEnd, fullDuration, 1);
            ValueAnimator sizeAnimator = animation.createAnimator(bigRadius, smallRadius, halfDuration, 2);
            ValueAnimator radiusAnimator = animation.createAnimator(defaultRadius, scaledRadius, halfDuration, 3);
            ValueAnimator sizeReverseAnimator = animation.createAnimator(smallRadius, bigRadius, halfDuration, 2);
            ValueAnimator radiusReverseAnimator = animation.createAnimator(scaledRadius, defaultRadius, halfDuration, 3);
            ((AnimatorSet) animation.animator).play(sizeAnimator).with(radiusAnimator).with(coordinateAnimator)
                    .before(sizeReverseAnimator).before(radiusReverseAnimator);
        }

        if (interactive) {
            animation.seekProgress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

    private ScaleAnimation animateScale() {
        IndicatorParams ip = params;
        int fromPosition = ip.interactiveAnimation ?
                ip.selectedPosition : ip.lastSelectedPosition;


        int toPosition = ip.interactiveAnimation ?
                ip.selectingPosition : ip.selectedPosition;

        int rectStart = AnimationUtils.getCoordinate(ip, fromPosition);
        int rectEnd = AnimationUtils.getCoordinate(params, toPosition);
        // Equal positions count as moving left, as in the worm animation.
        boolean isRightSide = toPosition > fromPosition;

        int rectRadius = params.radius;
        long duration = params.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.scaleAnimation == null) {
            holder.scaleAnimation = new ScaleAnimation(holder.controller);
        }

        ScaleAnimation animation = holder.scaleAnimation;
        // setup runs on every call, so the scale always follows the current positions and radius.
        animation.setup(rectStart, rectEnd, rectRadius, isRightSide);
        animation.animationDuration = duration;
        Animator baseAnimator = animation.animator;
        if (baseAnimator instanceof ValueAnimator) {
            baseAnimator.setDuration(duration);
        }

        if (interactive) {
            animation.scaleProgress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

    private SlideAnimation animateSlide() {
        IndicatorParams ip = params;
        int fromPosition = ip.interactiveAnimation ?
                ip.selectedPosition : ip.lastSelectedPosition;


        int toPosition = ip.interactiveAnimation ?
                ip.selectingPosition : ip.selectedPosition;

        int rectStart = AnimationUtils.getCoordinate(ip, fromPosition);
        int rectEnd = AnimationUtils.getCoordinate(params, toPosition);

        long duration = params.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.slideAnimation == null) {
            holder.slideAnimation = new SlideAnimation(holder.controller);
        }

        SlideAnimation animation = holder.slideAnimation;
        // New coordinates are pushed only into an existing animator, and only when one of them
        // changed.
        if (animation.animator != null
                && (animation.coordinateStart != rectStart || animation.coordinateEnd != rectEnd)) {
            animation.coordinateStart = rectStart;
            animation.coordinateEnd = rectEnd;
            // The IntEvaluator keeps the animated coordinate an int between rectStart and rectEnd.
            PropertyValuesHolder coordinateHolder = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE", rectStart, rectEnd);
            coordinateHolder.setEvaluator(new IntEvaluator());
            ((ValueAnimator) animation.animator).setValues(coordinateHolder);
        }
        animation.duration(duration);

        if (interactive) {
            animation.slideProgress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

    private FillAnimation animateFill() {
        IndicatorParams ip = params;

        int unselectedColor = ip.unselectedColor;
        int selectedColor = ip.selectedColor;
        int radius = ip.radius;
        int stroke = ip.stroke;
        long duration = ip.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.fillAnimation == null) {
            holder.fillAnimation = new FillAnimation(holder.controller);
        }

        FillAnimation animation = holder.fillAnimation;
        // The animator is rebuilt when any of color, radius or stroke differs. The new values are
        // stored before the holders are created because the create methods get only the direction
        // flag.
        if (animation.animator != null
                && (animation.selectedColor != selectedColor || animation.unselectedColor != unselectedColor
                || animation.radius != radius || animation.stroke != stroke)) {
            animation.selectedColor = selectedColor;
            animation.unselectedColor = unselectedColor;
            animation.radius = radius;
            animation.stroke = stroke;
            PropertyValuesHolder colorHolder = animation.createColorPropertyHolder(false);
            PropertyValuesHolder reverseColorHolder = animation.createColorPropertyHolder(true);
            PropertyValuesHolder radiusHolder = animation.createRadiusPropertyHolder(false);
            PropertyValuesHolder reverseRadiusHolder = animation.createRadiusPropertyHolder(true);
            PropertyValuesHolder strokeHolder = animation.createStrokePropertyHolder(false);
            PropertyValuesHolder reverseStrokeHolder = animation.createStrokePropertyHolder(true);
            // The holders are passed in pairs, forward then reverse, for color, radius and stroke.
            animation.animator.setValues(colorHolder, reverseColorHolder, radiusHolder, reverseRadiusHolder,
                    strokeHolder, reverseStrokeHolder);
        }
        animation.duration(duration);

        if (interactive) {
            animation.progress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

    private JumpAnimation animateJump() {

        IndicatorParams ip = params;

        int fromPosition = ip.interactiveAnimation ?
                ip.selectedPosition : ip.lastSelectedPosition;


        int toPosition = ip.interactiveAnimation ?
                ip.selectingPosition : ip.selectedPosition;

        int rectStart = AnimationUtils.getCoordinate(ip, fromPosition);
        int rectEnd = AnimationUtils.getCoordinate(params, toPosition);

        long duration = params.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.jumpAnimation == null) {
            holder.jumpAnimation = new JumpAnimation(holder.controller);
        }

        JumpAnimation animation = holder.jumpAnimation;
        if (animation.animator != null
                && (animation.coordinateStart != rectStart || animation.coordinateEnd != rectEnd)) {
            animation.coordinateStart = rectStart;
            animation.coordinateEnd = rectEnd;
            PropertyValuesHolder coordinateHolder = animation.createPropertyHolder("ANIMATION_COORDINATE", rectStart, rectEnd);
            // The reverse holder runs from rectEnd back to rectStart, the opposite of the forward
            // coordinate.
            PropertyValuesHolder reverseHolder = animation.createPropertyHolder("ANIMATION_COORDINATE_REVERSE", rectEnd, rectStart);
            ((ValueAnimator) animation.animator).setValues(coordinateHolder, reverseHolder);
        }
        animation.duration(duration);

        if (interactive) {
            animation.seekProgress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

    private DropAnimation animateDrop() {
        IndicatorParams ip = params;

        int unselectedColor = ip.unselectedColor;
        int selectedColor = ip.selectedColor;
        int radius = ip.radius;
        float scaleFactor = ip.scaleFactor;
        long duration = ip.animationDuration;

        AnimatorHolder holder = animators;
        if (holder.dropAnimation == null) {
            holder.dropAnimation = new DropAnimation(holder.controller);
        }

        DropAnimation animation = holder.dropAnimation;
        // configure runs on every call, so the drop animation always uses the current colors,
        // radius and scale factor.
        animation.configure(selectedColor, unselectedColor, radius, scaleFactor);
        animation.duration(duration);

        if (interactive) {
            animation.progress(progress);
        } else {
            animation.start();
        }

        return animation;
    }

}
