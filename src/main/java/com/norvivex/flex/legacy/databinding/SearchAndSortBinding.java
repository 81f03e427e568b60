/*
 * Binds the search_and_sort layout, a ConstraintLayout holding a decor icon, a sort ImageView, an
 * appcompat SearchView and a decor TextView. All four are required, checked in that order, and
 * exposed as fields under shorter names than their ids.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class SearchAndSortBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView decorIcon;
    public final ImageView sortButton;
    public final SearchView searchField;
    public final TextView decorText;

    public static SearchAndSortBinding bind(View rootView) {
        int id = R.id.iv_search_decor_icon;
        ImageView ivSearchDecorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivSearchDecorIcon != null) {
            id = R.id.iv_sort_button;
            ImageView ivSortButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSortButton != null) {
                id = R.id.sw_search_field;
                // The cast targets the appcompat SearchView. A platform android.widget.SearchView
                // under this id would throw ClassCastException, since neither class extends the
                // other.
                SearchView swSearchField = (SearchView) ViewBindings.findChildViewById(rootView, id);
                if (swSearchField != null) {
                    id = R.id.tv_search_decor_text;
                    TextView tvSearchDecorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvSearchDecorText != null) {
                        return new SearchAndSortBinding((ConstraintLayout) rootView, ivSearchDecorIcon, ivSortButton, swSearchField, tvSearchDecorText);
                    }
                }
            }
        }
        // Reached only if a lookup returned null, and id then holds the first missing one. For
        // example, if the icon and sort button are found but the search field is absent, the
        // message names sw_search_field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchAndSortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchAndSortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout parameters from
        // that parent. The separate addView then attaches it when asked; a null parent with
        // attachToParent true fails there.
        View rootView = inflater.inflate(R.layout.search_and_sort, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public SearchAndSortBinding(ConstraintLayout rootView, ImageView ivSearchDecorIcon, ImageView ivSortButton, SearchView swSearchField, TextView tvSearchDecorText) {
        this.rootView = rootView;
        this.decorIcon = ivSearchDecorIcon;
        this.sortButton = ivSortButton;
        this.searchField = swSearchField;
        this.decorText = tvSearchDecorText;
    }
}
