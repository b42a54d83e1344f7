/*
 * A keyboard view that becomes visible only once a given animation has finished. showWithAnimation
 * hooks a listener to the animation and hands the animation to the view.
 */
package smile.englishtohinditranslate;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.animation.Animation;

public class CustomKeyboardView extends KeyboardView {

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithAnimation(Animation animation) {
        // The listener must be attached before setAnimation so the end callback is in place. An
        // Animation holds a single listener, so any listener already set on it is replaced.
        animation.setAnimationListener(new ShowOnAnimationEndListener(this));

        setAnimation(animation);
    }

    class ShowOnAnimationEndListener implements Animation.AnimationListener {

        private final CustomKeyboardView keyboardView;

        ShowOnAnimationEndListener(CustomKeyboardView keyboardView) {
            this.keyboardView = keyboardView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only the end callback does work, so the view keeps its current visibility until the
            // animation completes.
            keyboardView.setVisibility(VISIBLE);
        }
    }
}
