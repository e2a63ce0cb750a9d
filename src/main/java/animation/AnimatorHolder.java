package animation;

import androidx.annotation.Nullable;

import types.ColorAnimation;
import types.DropAnimation;
import types.FillAnimation;
import types.JumpAnimation;
import types.ScaleAnimation;
import types.ScaleDownAnimation;
import types.SlideAnimation;
import types.SwapAnimation;
import types.WormAnimation;

/**
 * Holds one lazily created instance per animation type. IndicatorAnimator fills and reuses them,
 * and each is built with this controller.
 */
public class AnimatorHolder {

    public Listener controller;

  public ColorAnimation colorAnimation;
  public ScaleDownAnimation scaleDownAnimation;
  public FillAnimation fillAnimation;
  public SlideAnimation slideAnimation;
  public SwapAnimation swapAnimation;
  public JumpAnimation jumpAnimation;
  public ScaleAnimation scaleAnimation;
  public WormAnimation wormAnimation;
  public DropAnimation dropAnimation;

  /**
   * Marker type with no methods. Implementers receive the animation updates.
   */
  public interface Listener {
  }

  /**
   * The controller may be null. It is passed unchanged to every animation constructor.
   */
  public AnimatorHolder(@Nullable Listener controller) {
    this.controller = controller;
  }
}
