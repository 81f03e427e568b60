/*
 * Dialog fragment that lets the user pick a sort order for one of three list types and saves it
 * per user. The companion's show puts the list type's enum name into the arguments under
 * "sorting_in" and asks the DialogController to add the dialog, and onCreateView reads it back
 * into sortingIn. onViewCreated preselects the radio button for the stored order. OK maps the
 * checked button back through radioToSortType and writes the result under the current user's id
 * after dismissing.
 */
package com.norvivex.flex.app.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.connect.AppComponentHolder
import app.users2.UserManager
import beacon.presenter.AccountSettings
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.legacy.databinding.SortTypeSelectDialogBinding
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import ptt3.MediaKeyFragment
import util.lookup

class SortTypeSelectDialog : MediaKeyFragment() {

    var binding: SortTypeSelectDialogBinding? = null

    lateinit var settings: PreferenceStore

    /**
     * Set in onCreateView and relied on by onViewCreated and the OK handler.
     */
    lateinit var sortingIn: SortType

    companion object SortTypeLauncher {

        /**
         * Maps radio button ids to stored sort orders; OK reads it by id, and the preselection
         * passes a stored order to lookup on it.
         */
        val radioToSortType = mapOf(
            R.id.rbSortTypeDefault to AccountSettings.SortOrder.DEFAULT,
            R.id.rbSortTypeIdAsc to AccountSettings.SortOrder.ID_ASC,
            R.id.rbSortTypeIdDesc to AccountSettings.SortOrder.ID_DESC,
            R.id.rbSortTypeAzAsc to AccountSettings.SortOrder.AZ_ASC,
            R.id.rbSortTypeAzDesc to AccountSettings.SortOrder.AZ_DESC,
        )

        fun dismiss() {
            val dialogController = AppComponentHolder.getComponent(DialogController::class.java)

            if (dialogController != null) {
                dialogController.removeDialog(SortTypeSelectDialog::class.java)
            }
        }

        fun show(sortIn: SortType) {
            // Throws if the component holder has no instance; a missing DialogController does
            // nothing.
            val dialogController = AppComponentHolder.instance!!
                .getComponent(DialogController::class.java)

            if (dialogController != null) {
                val bundle = Bundle()

                bundle.putString("sorting_in", sortIn.name)

                dialogController.addDialog(
                    SortTypeSelectDialog::class.java, bundle
                )
            }
        }
    }


    /**
     * Returns the current user's id, which keys every sort preference read and write in this
     * dialog; throws if no UserManager is registered.
     */
    fun readSortPreferenceFlag(): Int {

        val userManager: UserManager = AppComponentHolder.getComponent(UserManager::class.java)!!

        return userManager.getCurrentUser().userId

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        settings = PreferenceStore.instance(requireContext())

        val dialogArgs = arguments
        val sortingType = dialogArgs?.getString("sorting_in")

        // Without the argument the dialog removes itself and returns no view, so onViewCreated
        // never runs with sortingIn unset; an unknown name makes valueOf throw.
        sortingIn = if (sortingType == null) { SortTypeLauncher.dismiss(); return null }
                        else SortType.valueOf(sortingType)

        binding = SortTypeSelectDialogBinding.inflate(inflater, container, false)

        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Released here, so the listeners that use binding!! must not fire after the view is gone.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Radio button whose sort order is the currently stored one
        val checkedId: Int? = when (sortingIn) {
            SortType.DEFAULT -> radioToSortType.lookup(
                settings.getDefaultSortKey(readSortPreferenceFlag())
            )
            SortType.DIALING -> radioToSortType.lookup(
                settings.getSortKey(readSortPreferenceFlag())
            )
            SortType.PTT    -> radioToSortType.lookup(
                settings.getSortKey(readSortPreferenceFlag())
            )
        }

        // With no match, nothing in the group is checked.
        checkedId?.let {
            binding!!.sortTypeGroup.check(it)
        }

        binding!!.okButton.setOnClickListener {
            val selectedId = binding!!.sortTypeGroup.checkedRadioButtonId
            // With nothing checked the group reports -1, which is not a key, so DEFAULT is saved.
            val sortType = radioToSortType[selectedId] ?: AccountSettings.SortOrder.DEFAULT

            SortTypeLauncher.dismiss()

            // DIALING and PTT write the same per-user key; only DEFAULT writes the separate
            // default key.
            when (sortingIn) {
                SortType.DEFAULT -> settings.setDefaultSortKey(readSortPreferenceFlag(), sortType)
                SortType.DIALING -> settings.setSortKey(readSortPreferenceFlag(), sortType)
                SortType.PTT -> settings.setSortKey(readSortPreferenceFlag(), sortType)
            }
        }
        binding!!.cancelButton.setOnClickListener { SortTypeLauncher.dismiss() }

    }
}
