/*
 * Builds the drawables behind a MaterialCardView and keeps them in step: a shape background, an
 * overlay, and for clickable cards a LayerDrawable stacking ripple, overlay and a content
 * drawable. Each is wrapped in a CardInsetDrawable sized from the card's elevation and corner
 * padding. The constructor reads style attributes and sets shapeModel through setShapeAppearance,
 * which later pushes any new model to every shape drawable built so far. Check changes fade the
 * content layer, either at once or through an AnimatorUpdateHandler of kind 0 that writes
 * animationProgress back. updateIconInsets needs createLayerDrawable to have run, because it
 * positions layer 2 inside layers.
 */
package card;

import R.T_2;

import W2.g_2;
import W2.i;
import W2.j_2;
import W2.k_2;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import java.util.WeakHashMap;

public final class CardHelper {
    /**
     * About 0.7071; one minus it, about 0.2929, is the fraction of a size used as corner padding
     * here.
     */
    public static final double ANGLE_COS = Math.cos(Math.toRadians(45.0d));
    /**
     * Becomes the content when setContentDrawable gets null; it is null above API 28, which then
     * turns setCheckedState into a no-op.
     */
    public static final ColorDrawable COMPAT_BACKGROUND = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    /**
     * Margin that updateIconInsets keeps between the content layer and the edges.
     */
    public int contentPadding;
    public Drawable content;
    public final int uncheckDuration;
    public int iconSize;
    public int extraDimension;
    /**
     * Kept so a new check animation can cancel the one still running.
     */
    public ValueAnimator checkAnimator;
    public Drawable foreground;
    public RippleDrawable ripple;
    /**
     * Null until createLayerDrawable; layer 0 is the ripple, 1 the overlay, 2 the content.
     */
    public LayerDrawable layers;
    public g_2 rippleMask;
    public ColorStateList rippleColor;
    public ColorStateList iconTint;
    public ColorStateList extraTint;
    public k_2 shapeModel;
    public final MaterialCardView card;
    public final g_2 background;
    public final g_2 overlay;
    public final TimeInterpolator interpolator;
    public final int checkDuration;
    public int iconGravity;
    /**
     * Base padding; updateContentPadding adds one computed inset to every side.
     */
    public final Rect padding = new Rect();
    /**
     * When true, updateInsetDrawables leaves the card's background untouched.
     */
    public boolean backgroundOverridden = false;
    public boolean extraFlag;
    /**
     * Fade position from 0 (unchecked) to 1 (checked), written by setCheckedState and by kind 0 of
     * AnimatorUpdateHandler.
     */
    public float animationProgress = 0.0f;

    public CardHelper(MaterialCardView materialCardView, AttributeSet attributeSet) {
        this.card = materialCardView;
        g_2 shapeDrawable = new g_2(materialCardView.getContext(), attributeSet, 2130903871, 2132018208);
        this.background = shapeDrawable;
        shapeDrawable.l(materialCardView.getContext());
        shapeDrawable.r();
        // Starts from background's current shape model; when styled attribute index 3 is present,
        // the corner fields e to h all get that one dimension.
        j_2 builder = shapeDrawable.b.a.e();
        TypedArray obtainStyledAttributes = materialCardView.getContext().obtainStyledAttributes(attributeSet, v2.a_2.g, 2130903871, 2132017446);
        if (obtainStyledAttributes.hasValue(3)) {
            float dimension = obtainStyledAttributes.getDimension(3, 0.0f);
            builder.e = new W2.a_2(dimension);
            builder.f = new W2.a_2(dimension);
            builder.g = new W2.a_2(dimension);
            builder.h = new W2.a_2(dimension);
        }
        // Has to exist before setShapeAppearance runs so the overlay gets the same model as the
        // background.
        this.overlay = new g_2();
        setShapeAppearance(builder.a());
        this.interpolator = com.bumptech.glide.d_2.T(materialCardView.getContext(), 2130903942, w2.a_2.a);
        this.checkDuration = com.bumptech.glide.d_2.S(materialCardView.getContext(), 2130903932, 300);
        this.uncheckDuration = com.bumptech.glide.d_2.S(materialCardView.getContext(), 2130903931, 300);
        // Recycled only after the last attribute read, since a recycled array cannot be read.
        obtainStyledAttributes.recycle();
    }

    /**
     * For a treatment of type i returns (1 − cos 45°) × size, so size 16 gives about 4.69; for
     * W2.d_2 returns half the size, 8; any other treatment adds no padding.
     */
    public static float calculateCornerPadding(a.b_2 treatment, float size) {
        if (treatment instanceof i) {
            return (float) ((1.0d - ANGLE_COS) * ((double) size));
        }
        if (treatment instanceof W2.d_2) {
            return size / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Largest padding over shapeModel's treatments a to d, each paired with a size read from
     * background; shapeModel must be set, which the constructor ensures.
     */
    public final float maxCornerPadding() {
        k_2 shape = this.shapeModel;
        a.b_2 firstCorner = shape.a;
        g_2 shapeDrawable = this.background;
        return Math.max(Math.max(calculateCornerPadding(firstCorner, shapeDrawable.j()), calculateCornerPadding(shape.b, shapeDrawable.b.a.f.a(shapeDrawable.h()))), Math.max(calculateCornerPadding(shape.c, shapeDrawable.b.a.g.a(shapeDrawable.h())), calculateCornerPadding(shape.d, shapeDrawable.b.a.h.a(shapeDrawable.h()))));
    }

    /**
     * Built once and reused: the ripple takes rippleColor and a mask shaped by shapeModel at the
     * first call, and later shape changes reach the mask through setShapeAppearance.
     */
    public final LayerDrawable createLayerDrawable() {
        if (this.ripple == null) {
            int[] states = U2.a_2.a;
            this.rippleMask = new g_2(this.shapeModel);
            this.ripple = new RippleDrawable(this.rippleColor, null, this.rippleMask);
        }
        if (this.layers == null) {
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{this.ripple, this.overlay, this.content});
            this.layers = layerDrawable;
            // the content layer is looked up by this id when it is replaced
            layerDrawable.setId(2, 2131297057);
        }
        return this.layers;
    }

    /**
     * With compat padding the vertical inset is ceil(max elevation × 1.5 + corner padding) and the
     * horizontal one ceil(max elevation + corner padding), so elevation 4 and padding 4.69 give 11
     * and 9. Without it both are 0. They are passed as horizontal, vertical, horizontal, vertical.
     */
    public final CardInsetDrawable createInsetDrawable(Drawable drawable) {
        MaterialCardView offset = this.card;
        int horizontalInset;
        int verticalInset;
        if (offset.getUseCompatPadding()) {
            verticalInset = (int) Math.ceil((double) ((offset.getMaxCardElevation() * 1.5f) + (shouldAddCornerPadding() ? maxCornerPadding() : 0.0f)));
            horizontalInset = (int) Math.ceil((double) (offset.getMaxCardElevation() + (shouldAddCornerPadding() ? maxCornerPadding() : 0.0f)));
        } else {
            verticalInset = 0;
            horizontalInset = 0;
        }
        return new CardInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    /**
     * Sizes layer 2 to iconSize by insetting it within width × height, and does nothing before
     * createLayerDrawable. Example with no compat padding, margin 8, iconSize 24, 200 × 100 and
     * neither gravity test true: right 8, bottom 68, left 168, top 8. After the swap this is left
     * 8, right 168, a 24 × 24 layer 8 from the left and top edges.
     */
    public final void updateIconInsets(int width, int height) {
        int rightInset;
        int bottomInset;
        int leftInset;
        int topInset;
        if (this.layers != null) {
            MaterialCardView materialCardView = this.card;
            int verticalPadding;
            int horizontalPadding;
            if (materialCardView.getUseCompatPadding()) {
                // The createInsetDrawable sums doubled before rounding up, so elevation 4 and
                // padding 4.69 give 22 and 18.
                verticalPadding = (int) Math.ceil((double) (((materialCardView.getMaxCardElevation() * 1.5f) + (shouldAddCornerPadding() ? maxCornerPadding() : 0.0f)) * 2.0f));
                horizontalPadding = (int) Math.ceil((double) ((materialCardView.getMaxCardElevation() + (shouldAddCornerPadding() ? maxCornerPadding() : 0.0f)) * 2.0f));
            } else {
                verticalPadding = 0;
                horizontalPadding = 0;
            }
            int gravity = this.iconGravity;
            int margin = this.contentPadding;
            // Each gravity test picks which side keeps only the margin, before the swap below:
            // with all bits of 8388613 set, left gets the margin and right the remainder; with the
            // bits of 80 set, bottom gets the margin and top the remainder.
            if ((8388613 & gravity) == 8388613) {
                rightInset = ((width - margin) - this.iconSize) - horizontalPadding;
            } else {
                rightInset = margin;
            }
            if ((gravity & 80) == 80) {
                bottomInset = margin;
            } else {
                bottomInset = ((height - margin) - this.iconSize) - verticalPadding;
            }
            if ((gravity & 8388613) == 8388613) {
                leftInset = margin;
            } else {
                leftInset = ((width - margin) - this.iconSize) - horizontalPadding;
            }
            if ((gravity & 80) == 80) {
                topInset = ((height - margin) - this.iconSize) - verticalPadding;
            } else {
                topInset = margin;
            }
            WeakHashMap weakHashMap = T_2.a;
            // left and right hold the right-to-left values; swap them for left-to-right layouts
            if (materialCardView.getLayoutDirection() != 1) {
                int swap = leftInset;
                leftInset = rightInset;
                rightInset = swap;
            }
            this.layers.setLayerInset(2, leftInset, topInset, rightInset, bottomInset);
        }
    }

    /**
     * True only when the card prevents corner overlap, uses compat padding and background.m()
     * holds.
     */
    public final boolean shouldAddCornerPadding() {
        MaterialCardView materialCardView = this.card;
        return materialCardView.getPreventCornerOverlap() && this.background.m() && materialCardView.getUseCompatPadding();
    }

    /**
     * A card that is not clickable itself can still count: the walk climbs while each view
     * duplicates its parent's state and has a View parent, and the last view reached decides.
     */
    public final boolean isCardClickable() {
        MaterialCardView materialCardView = this.card;
        if (materialCardView.isClickable()) {
            return true;
        }
        View view = materialCardView;
        while (view.isDuplicateParentStateEnabled() && (view.getParent() instanceof View)) {
            view = (View) view.getParent();
        }
        return view.isClickable();
    }

    /**
     * Picks the ripple layers for clickable cards and the bare overlay otherwise. Only when the
     * choice changes does it act, swapping the drawable inside an existing InsetDrawable
     * foreground and wrapping it in a new inset only when no InsetDrawable is set.
     */
    public final void updateForeground() {
        Drawable drawable;
        Drawable previous = this.foreground;
        if (isCardClickable()) {
            drawable = createLayerDrawable();
        } else {
            drawable = this.overlay;
        }
        this.foreground = drawable;
        if (previous != drawable) {
            MaterialCardView materialCardView = this.card;
            if (materialCardView.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) materialCardView.getForeground()).setDrawable(drawable);
            } else {
                materialCardView.setForeground(createInsetDrawable(drawable));
            }
        }
    }

    /**
     * Corner padding applies when the card prevents overlap and background.m() is false, or when
     * shouldAddCornerPadding holds. Under prevent-overlap with compat padding it is reduced by (1
     * − cos 45°) × card radius, then cast to int, truncating toward zero. Corner padding 4.69 and
     * radius 16 give 4.69 − 4.69 = 0, so the card's d receives padding as is.
     */
    public final void updateContentPadding() {
        MaterialCardView materialCardView = this.card;
        float cornerPadding = ((materialCardView.getPreventCornerOverlap() && !this.background.m()) || shouldAddCornerPadding()) ? maxCornerPadding() : 0.0f;
        float radiusPadding = (materialCardView.getPreventCornerOverlap() && materialCardView.getUseCompatPadding()) ? (float) ((1.0d - ANGLE_COS) * ((double) materialCardView.getCardViewRadius())) : 0.0f;
        int inset = (int) (cornerPadding - radiusPadding);
        Rect rect = this.padding;
        materialCardView.d.set(rect.left + inset, rect.top + inset, rect.right + inset, rect.bottom + inset);
        q1.d_2 delegate = materialCardView.f;
        // Without compat padding the delegate gets zero on every side; with it, each side is the
        // rounded-up result of s.c_2.a or s.c_2.b on delegate.c's e and a and the card's
        // prevent-overlap flag.
        if (!((s.a_2) delegate.d).getUseCompatPadding()) {
            delegate.e(0, 0, 0, 0);
        } else {
            s.b_2 shapeBackground = (s.b_2) delegate.c;
            float elevation = shapeBackground.e;
            float radius = shapeBackground.a;
            s.a_2 cardView = (s.a_2) delegate.d;
            int horizontalPadding = (int) Math.ceil(s.c_2.a(elevation, radius, cardView.getPreventCornerOverlap()));
            int verticalPadding = (int) Math.ceil(s.c_2.b(elevation, radius, cardView.getPreventCornerOverlap()));
            delegate.e(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }

    /**
     * Both drawables go through createInsetDrawable again, so their insets are recomputed from the
     * current elevation and corner padding.
     */
    public final void updateInsetDrawables() {
        MaterialCardView materialCardView = this.card;
        if (!this.backgroundOverridden) {
            materialCardView.setBackgroundInternal(createInsetDrawable(this.background));
        }
        materialCardView.setForeground(createInsetDrawable(this.foreground));
    }

    /**
     * Does nothing while content is null. An animated call starts from the current
     * animationProgress and scales its duration by the distance left: checking from 0.4 with
     * checkDuration 300 runs 0.6 × 300 = 180 ms, while unchecking from 0.4 runs 0.4 ×
     * uncheckDuration. A call without animation sets alpha to 255 or 0 and progress to 1 or 0 at
     * once.
     */
    public final void setCheckedState(boolean checked, boolean animate) {
        float progress;
        Drawable drawable = this.content;
        if (drawable != null) {
            int alpha = 0;
            if (animate) {
                float endValue = checked ? 1.0f : 0.0f;
                float remaining = checked ? 1.0f - this.animationProgress : this.animationProgress;
                ValueAnimator valueAnimator = this.checkAnimator;
                if (valueAnimator != null) {
                    // Cancelled first so two animators never write alpha and animationProgress at
                    // the same time.
                    valueAnimator.cancel();
                    this.checkAnimator = null;
                }
                ValueAnimator ofFloat = ValueAnimator.ofFloat(this.animationProgress, endValue);
                this.checkAnimator = ofFloat;
                ofFloat.addUpdateListener(new AnimatorUpdateHandler(this, 0));
                this.checkAnimator.setInterpolator(this.interpolator);
                this.checkAnimator.setDuration((long) ((checked ? this.checkDuration : this.uncheckDuration) * remaining));
                this.checkAnimator.start();
                return;
            }
            if (checked) {
                alpha = 255;
            }
            drawable.setAlpha(alpha);
            if (checked) {
                progress = 1.0f;
            } else {
                progress = 0.0f;
            }
            this.animationProgress = progress;
        }
    }

    /**
     * mutate keeps later alpha changes on the content from reaching other users of the same
     * drawable state. The new content is snapped to the card's k with no animation, and null falls
     * back to COMPAT_BACKGROUND. When layers exist, the content layer is replaced through the id
     * createLayerDrawable gave it.
     */
    public final void setContentDrawable(Drawable drawable) {
        if (drawable != null) {
            Drawable mutated = drawable.mutate();
            this.content = mutated;
            J.a_2.h(mutated, this.iconTint);
            setCheckedState(this.card.k, false);
        } else {
            this.content = COMPAT_BACKGROUND;
        }
        LayerDrawable layerDrawable = this.layers;
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(2131297057, this.content);
        }
    }

    /**
     * Pushes the model to background, overlay and, once it exists, rippleMask, so all shapes
     * match; background.x is set from background.m() only after the new model is in place.
     */
    public final void setShapeAppearance(k_2 model) {
        this.shapeModel = model;
        g_2 shapeDrawable = this.background;
        shapeDrawable.setShapeAppearanceModel(model);
        shapeDrawable.x = !shapeDrawable.m();
        g_2 overlayDrawable = this.overlay;
        if (overlayDrawable != null) {
            overlayDrawable.setShapeAppearanceModel(model);
        }
        g_2 maskDrawable = this.rippleMask;
        if (maskDrawable != null) {
            maskDrawable.setShapeAppearanceModel(model);
        }
    }
}
