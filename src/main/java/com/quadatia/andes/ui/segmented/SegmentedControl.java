/*
 * Shows a horizontal row of tappable text segments, one per SegmentedItem, but a tap does not
 * change the selection by itself: it animates the view and posts the item's value to an EventBus.
 * The control is also the bus handler, so after addHandler subscribes it, the posted value comes
 * back through handle, and setSelectedItemValue restyles every child. Every constructor calls the
 * subclass's no-argument init, and the six-argument init builds the children. Each child TextView
 * carries its SegmentedItem as its tag, which is how clicks and value lookups map a view back to
 * its item.
 */
package com.quadatia.andes.ui.segmented;

import eventbus.EventHandler;
import eventbus.Subscription;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadatia.andes.ui.animation.AndesAnimationCommon;
import com.quadatia.epic.concurrent.EventBus;

import java.util.Objects;

import java.util.Collection;
import java.util.concurrent.Executor;

public abstract class SegmentedControl<E> extends LinearLayout implements EventHandler<E> {

    /**
     * Styling captured by the six-argument init and reapplied by select whenever a child's
     * selection state changes.
     */
    private Drawable background;
    private Drawable backgroundSelected;
    private int textColor;
    private int textColorSelected;
    private float textSizeSp;
    /**
     * Must be set through eventBus(...) before any tap, addHandler or removeHandler, since each of
     * these dereferences it.
     */
    private EventBus eventBus;
    /**
     * Stays null until a value is selected, and becomes null again after selecting a value that no
     * item matches.
     */
    protected SegmentedItem<E> selectedItem;

    /**
     * One listener is shared by all children; the tapped item is read back from the view's tag.
     */
    private final OnClickListener itemOnClickListener = view -> {

        AndesAnimationCommon.animateScale(view);

        var item = itemOf(view);

        eventBus.post(item.value);
    };

    @SuppressWarnings("unused")
    public SegmentedControl(Context context) {
        super(context);

        init();
    }

    @SuppressWarnings("unused")
    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @SuppressWarnings("unused")
    public SegmentedControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public abstract void init();

    /**
     * The fields are assigned before the loop because newTextView reads textSizeSp and select
     * reads the colors and backgrounds. Each child has weight 1 against a weight sum equal to the
     * item count, so with three items each segment takes a third. All children start styled as
     * unselected.
     */
    public void init(
            Collection<SegmentedItem<E>> items,
            Drawable background,
            Drawable backgroundSelected,
            int textColor,
            int textColorSelected,
            float textSizeSp)
    {
        this.textColor = textColor;
        this.textColorSelected = textColorSelected;
        this.background = background;
        this.backgroundSelected = backgroundSelected;
        this.textSizeSp = textSizeSp;

        setWeightSum(items.size());

        for (var item : items) {
            var textView = newTextView(item);

            select(textView, false);

            addView(textView);
        }
    }

    @SuppressWarnings("unused")
    public void addHandler(Executor handlerExecutor) {
        this.eventBus.subscribe(handlerExecutor, this);
    }

    @SuppressWarnings("unused")
    public void eventBus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @SuppressWarnings("unused")
    public E getSelectedItemValue() {
        // Needs a selection to exist, because selectedItem is null until one is made.
        return getSelectedItem().value;
    }

    @Override
    public void handle(E event) {
        setSelectedItemValue(event);
    }

    @SuppressWarnings("unused")
    public void removeHandler(Executor handlerExecutor) {
        // Removal works only if Subscription equality matches the instance created in
        // addHandler.
        this.eventBus.subscribers.remove(new Subscription(handlerExecutor, this));
    }

    @SuppressWarnings("unused")
    public void setSelectedItemValue() {
        // Selects the item matching the bus's pendingEvent field, cast unchecked to E.
        setSelectedItemValue((E) this.eventBus.pendingEvent);
    }

    @SuppressWarnings("unused")
    public void setSelectedItemValue(E value) {
        setSelectedItem(getItemForValue(value));
    }

    /**
     * Scans the children in order using Objects.equals, so a null value matches an item whose
     * value is null. With duplicate values the first match wins, and no match returns null.
     */
    private SegmentedItem<E> getItemForValue(E value) {
        SegmentedItem<E> result = null;

        for (int i = 0, count = getChildCount(); i < count; i++) {
            var item = itemOf(getChildTextViewAt(i));

            if (Objects.equals(item.value, value)) {
                result = item;

                break;
            }
        }

        return result;
    }

    private TextView getChildTextViewAt(int index) {
        return (TextView) getChildAt(index);
    }

    private SegmentedItem<E> getSelectedItem() {
        return this.selectedItem;
    }

    private SegmentedItem<E> itemOf(View view) {
        return (SegmentedItem<E>) view.getTag();
    }

    private TextView newTextView(SegmentedItem<E> item) {
        var textView = new TextView(getContext());

        var layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        // Margins and padding are raw pixel values and are not scaled by screen density.
        layoutParams.setMargins(15, 5, 15, 8);

        textView.setLayoutParams(layoutParams);
        textView.setPadding(25, 5, 25, 8);
        textView.setGravity(Gravity.CENTER);
        textView.setText(item.name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSizeSp);
        textView.setTag(item);
        textView.setOnClickListener(this.itemOnClickListener);

        return textView;
    }

    private void select(TextView view, boolean selected) {
        int textColor;

        if (selected) {
            view.setTypeface(null, Typeface.BOLD);

            view.setBackground(this.backgroundSelected);

            textColor = this.textColorSelected;
        } else {
            view.setTypeface(null, Typeface.NORMAL);

            view.setBackground(this.background);

            textColor = this.textColor;
        }

        view.setTextColor(textColor);
    }

    /**
     * Items are compared by identity, so a null argument leaves every child styled as unselected.
     */
    private void setSelectedItem(SegmentedItem<E> selectedItem) {
        this.selectedItem = selectedItem;

        for (int i = 0, count = getChildCount(); i < count; i++) {
            var childTextView = getChildTextViewAt(i);

            select(childTextView, itemOf(childTextView) == selectedItem);
        }
    }
}
