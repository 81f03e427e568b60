/*
 * Binds the account screen layout into typed public fields. The layout holds text inputs for
 * server, port, username, password, alias and local group, account type chips, two scroll views
 * and a recycler view of accounts. inflate creates the view tree and passes its root to bind. bind
 * looks up every required child by id in a fixed order, then either builds the binding or throws
 * with the resource name of the first missing id. The constructor only stores references and
 * checks nothing, so a binding built directly can hold nulls.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityAccountsBinding implements ViewBinding {
    public final Button btnAdd;
    public final Button btnCancel;
    public final Button btnEdit;
    public final Button btnOk;
    /**
     * The local and server chips are looked up separately from the ChipGroup, which bind also
     * requires.
     */
    public final Chip chipAccountTypeLocal;
    public final Chip chipAccountTypeServer;
    public final ChipGroup chipGroupAccountType;
    public final TextInputEditText editTextAlias;
    public final TextInputEditText editTextLocalGroup;
    public final TextInputEditText editTextPassword;
    public final TextInputEditText editTextPort;
    public final TextInputEditText editTextServer;
    public final TextInputEditText editTextUsername;
    /**
     * Stored as a ScrollView. The cast in bind fails with ClassCastException if the layout gives
     * this id another view type.
     */
    public final ScrollView layoutEdit;

    public final ScrollView layoutSelect;

    public final RecyclerView recyclerViewAccounts;
    /**
     * TextInputLayouts with the alias and username ids are required by bind but not stored. Only
     * the local group, password, port and server layouts can be reached from the binding.
     */
    public final TextInputLayout textInputLayoutLocalGroup;
    public final TextInputLayout textInputLayoutPassword;
    public final TextInputLayout textInputLayoutPort;
    public final TextInputLayout textInputLayoutServer;
    /**
     * The last required lookup, so it is reported only when every earlier view exists.
     */
    public final Toolbar toolbarAccounts;

    /**
     * Returned by getRoot. bind gets it by casting the view it was given, not by an id lookup.
     */
    public final ConstraintLayout root;
    /**
     * Stores each argument as given, with no null or type checks. bind is the path that ensures
     * every argument is non-null.
     */
    public ActivityAccountsBinding(ConstraintLayout root, Button btnAdd,
            Button btnCancel, Button btnEdit, Button btnOk,
            Chip chipAccountTypeLocal, Chip chipAccountTypeServer,
            ChipGroup chipGroupAccountType, TextInputEditText editTextAlias,
            TextInputEditText editTextLocalGroup,
            TextInputEditText editTextPassword, TextInputEditText editTextPort,
            TextInputEditText editTextServer, TextInputEditText editTextUsername,
            ScrollView layoutEdit, ScrollView layoutSelect,
            RecyclerView recyclerViewAccounts,
            TextInputLayout textInputLayoutLocalGroup,
            TextInputLayout textInputLayoutPassword,
            TextInputLayout textInputLayoutPort,
            TextInputLayout textInputLayoutServer, Toolbar toolbarAccounts) {
        this.root = root;
        this.btnAdd = btnAdd;
        this.btnCancel = btnCancel;
        this.btnEdit = btnEdit;
        this.btnOk = btnOk;
        this.chipAccountTypeLocal = chipAccountTypeLocal;
        this.chipAccountTypeServer = chipAccountTypeServer;
        this.chipGroupAccountType = chipGroupAccountType;
        this.editTextAlias = editTextAlias;
        this.editTextLocalGroup = editTextLocalGroup;
        this.editTextPassword = editTextPassword;
        this.editTextPort = editTextPort;
        this.editTextServer = editTextServer;
        this.editTextUsername = editTextUsername;
        this.layoutEdit = layoutEdit;
        this.layoutSelect = layoutSelect;
        this.recyclerViewAccounts = recyclerViewAccounts;
        this.textInputLayoutLocalGroup = textInputLayoutLocalGroup;
        this.textInputLayoutPassword = textInputLayoutPassword;
        this.textInputLayoutPort = textInputLayoutPort;
        this.textInputLayoutServer = textInputLayoutServer;
        this.toolbarAccounts = toolbarAccounts;
    }

    @Override
    public final View getRoot() {
        // Returns the same ConstraintLayout that bind cast from its argument.
        return root;
    }

    public static ActivityAccountsBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false), so the result is not attached to any view
        // group.
        return inflate(inflater, null, false);
    }

    public static ActivityAccountsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. When attachToParent is true, the view is
        // added with addView after inflation, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflated view is bound here, so a layout that lacks a required id makes inflate
        // throw instead of returning.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing required view rather than returning a
     * partial binding.
     */
    public static ActivityAccountsBinding bind(View rootView) {
        int id;
        // A break from any check below jumps past the return to the throw, with id left at the id
        // that failed. Ids after that one are never looked up.
        missingId: {
            // The order of these checks decides which id is reported when several are missing. If
            // both btnAdd and toolbarAccounts were absent, the message would name btnAdd, because
            // it is checked first.
            id = R.id.btnAdd;
            Button btnAdd = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnEdit;
            Button btnEdit = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.chipAccountTypeLocal;
            // Each cast assumes the layout declares this id with a compatible type. A mismatch
            // throws ClassCastException here instead of the NullPointerException below.
            Chip chipAccountTypeLocal = (Chip) ViewBindings.findChildViewById(rootView, id);
            if (chipAccountTypeLocal == null) {
                break missingId;
            }

            id = R.id.chipAccountTypeServer;
            Chip chipAccountTypeServer = (Chip) ViewBindings.findChildViewById(rootView, id);
            if (chipAccountTypeServer == null) {
                break missingId;
            }

            id = R.id.chipGroupAccountType;
            ChipGroup chipGroupAccountType = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
            if (chipGroupAccountType == null) {
                break missingId;
            }

            id = R.id.editTextAlias;
            TextInputEditText editTextAlias = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextAlias == null) {
                break missingId;
            }

            id = R.id.editTextLocalGroup;
            TextInputEditText editTextLocalGroup = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextLocalGroup == null) {
                break missingId;
            }

            id = R.id.editTextPassword;
            TextInputEditText editTextPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextPassword == null) {
                break missingId;
            }

            // Found as a text input like the others. The binding holds only the view and reads no
            // value from it.
            id = R.id.editTextPort;
            TextInputEditText editTextPort = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextPort == null) {
                break missingId;
            }

            id = R.id.editTextServer;
            TextInputEditText editTextServer = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextServer == null) {
                break missingId;
            }

            id = R.id.editTextUsername;
            TextInputEditText editTextUsername = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (editTextUsername == null) {
                break missingId;
            }

            id = R.id.layoutEdit;
            ScrollView layoutEdit = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (layoutEdit == null) {
                break missingId;
            }

            id = R.id.layoutSelect;
            ScrollView layoutSelect = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (layoutSelect == null) {
                break missingId;
            }

            id = R.id.recyclerViewAccounts;
            RecyclerView recyclerViewAccounts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAccounts == null) {
                break missingId;
            }

            // Required but not stored. The check only ensures that the layout has this view.
            id = R.id.textInputLayoutAlias;
            TextInputLayout textInputLayoutAlias = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutAlias == null) {
                break missingId;
            }

            id = R.id.textInputLayoutLocalGroup;
            TextInputLayout textInputLayoutLocalGroup = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutLocalGroup == null) {
                break missingId;
            }

            id = R.id.textInputLayoutPassword;
            TextInputLayout textInputLayoutPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutPassword == null) {
                break missingId;
            }

            id = R.id.textInputLayoutPort;
            TextInputLayout textInputLayoutPort = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutPort == null) {
                break missingId;
            }

            id = R.id.textInputLayoutServer;
            TextInputLayout textInputLayoutServer = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutServer == null) {
                break missingId;
            }

            // Like the alias layout, this view and the label after it must exist, but they are
            // dropped once found.
            id = R.id.textInputLayoutUsername;
            TextInputLayout textInputLayoutUsername = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (textInputLayoutUsername == null) {
                break missingId;
            }

            id = R.id.textViewAccountServerTypeLabel;
            TextView textViewAccountServerTypeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewAccountServerTypeLabel == null) {
                break missingId;
            }

            id = R.id.toolbarAccounts;
            Toolbar toolbarAccounts = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbarAccounts == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
            // therefore fails with ClassCastException even when every child was found.
            return new ActivityAccountsBinding((ConstraintLayout) rootView, btnAdd, btnCancel,
                    btnEdit, btnOk, chipAccountTypeLocal, chipAccountTypeServer, chipGroupAccountType,
                    editTextAlias, editTextLocalGroup, editTextPassword, editTextPort, editTextServer,
                    editTextUsername, layoutEdit, layoutSelect, recyclerViewAccounts,
                    textInputLayoutLocalGroup, textInputLayoutPassword, textInputLayoutPort,
                    textInputLayoutServer, toolbarAccounts);
        }
        // getResourceName turns the failing id into its full resource name for the message. An id
        // with no matching resource throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
