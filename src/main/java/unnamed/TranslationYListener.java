package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves its view to the animator's current value along Y; the player's slide-in/out listeners extend it.
 */
public class TranslationYListener implements ValueAnimator.AnimatorUpdateListener {
    public View view;

    public TranslationYListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setTranslationY((Float) animation.getAnimatedValue());
    }
}
