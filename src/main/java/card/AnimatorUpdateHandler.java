/*
 * Acts as one animator update listener whose behaviour is fixed by kind at construction, with
 * target cast to a different type in each branch. Kind 0 fades a CardHelper's content and records
 * the progress that setCheckedState later resumes from. Kind 1 invalidates a parent view, kind 2
 * redraws a drawable or notifies its listener, and any other kind passes the animated float to
 * setAlpha.
 */
package card;

import R.x_2;

import W0.w_2;

import android.animation.ValueAnimator;
import android.view.View;

import b3.j_2;
import b3.o_2;

import g.K_2;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    /**
     * The view argument is not kept; this constructor always gives kind 1.
     */
    public AnimatorUpdateHandler(x_2 source, View view) {
        this.kind = 1;
        this.target = source;
    }

    public AnimatorUpdateHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                CardHelper helper = (CardHelper) target;
                float progress = (Float) animation.getAnimatedValue();
                // Maps progress 0 to 1 onto alpha 0 to 255, truncating, so 0.5 gives 127.
                helper.content.setAlpha((int) (progress * 255.0f));
                helper.animationProgress = progress;
                return;
            }
            case 1: {
                ((View) ((K_2) ((x_2) target).c).d.getParent()).invalidate();
                return;
            }
            case 2: {
                w_2 drawable = (w_2) target;
                W0.a_2 mode = drawable.K;
                // A null mode counts as AUTOMATIC, so only ENABLED invalidates.
                boolean updatesEnabled =
                        (mode == null ? W0.a_2.AUTOMATIC : mode) == W0.a_2.ENABLED;
                if (updatesEnabled) {
                    drawable.invalidateSelf();
                } else {
                    e1.c_2 listener = drawable.p;
                    if (listener != null) {
                        listener.r(drawable.c.a());
                    }
                }
                return;
            }
            default: {
                o_2 holder = (j_2) target;
                float animatedValue = (Float) animation.getAnimatedValue();
                holder.d.setAlpha(animatedValue);
            }
        }
    }
}
