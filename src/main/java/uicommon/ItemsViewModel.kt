package uicommon

import androidx.lifecycle.MutableLiveData

interface ItemsViewModel {

    val items: MutableLiveData<List<*>>
}
