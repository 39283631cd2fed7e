/*
 * Provides a list header that can collapse and come back. The constructor inflates
 * collapsible_header, measures itself once to learn its natural height, and keeps only a weak
 * reference to the owning ListView. hide pulls the content up by that height through negative top
 * padding and sets GONE. show clears the padding and sets VISIBLE. Both ask the list, if it still
 * exists, to lay out again.
 */
package com.quarirel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quarirel.R;

import java.lang.ref.WeakReference;

public final class CollapsibleHeaderView extends FrameLayout {

    /**
     * Held weakly so the header does not keep the list alive; once the list is collected, hide and
     * show skip the relayout.
     */
    private final WeakReference listRef;
    private int headerHeight;

	public CollapsibleHeaderView(Context context, ListView listView) {

		super(context);
        
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.collapsible_header, this, true);

        // A view that was just built has no layout params yet, so this is normally null and the
        // default MATCH_PARENT width with WRAP_CONTENT height applies.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params =  new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // With parent spec 0 and padding 0, MATCH_PARENT (-1) gives a size-0 UNSPECIFIED spec, so
        // the width is left unconstrained.
        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height;
        int tempHeight = params.height;

        // Only a positive fixed height is measured exactly. WRAP_CONTENT (-2) and MATCH_PARENT
        // (-1) fall to UNSPECIFIED, so the content reports its full height.
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        measure(width, height);
        // Measured only once, so headerHeight does not follow later changes to the content.
        headerHeight = getMeasuredHeight();
        listRef = new WeakReference(listView);
    }

    public final void hide() {
    	// A top padding of minus the height, for example -120 for a 120px header, moves the
    	// content above the view's top edge.
    	setPadding(0, -1 * headerHeight, 0, 0);
    	ListView list = (ListView) listRef.get();
    	if (list != null)
    		list.requestLayout();
        setVisibility(View.GONE);
    }

    public final void show() {
    	setPadding(0, 0, 0, 0);
    	ListView list = (ListView) listRef.get();
    	if (list != null)
    		list.requestLayout();
        setVisibility(View.VISIBLE);
    }
}
