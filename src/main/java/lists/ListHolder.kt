package lists

import androidx.lifecycle.MutableLiveData

interface ListHolder {

    val itemsData: MutableLiveData<List<*>>
}
