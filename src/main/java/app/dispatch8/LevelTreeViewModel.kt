package app.dispatch8

import androidx.lifecycle.MutableLiveData
import app.rx.DisposableViewModel
import fstree.FsTreeEntity
import fstree.IdGenerator
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import treeui.LevelTree

/**
 * The level tree screen: the floor structure (buildings, floors, subfloors) as a tree whose nodes
 * the user expands and collapses. The tree is rebuilt by TaggedCallback each time the structure or
 * the set of expanded node ids changes; node ids come from idGenerator, so they stay the same
 * across rebuilds.
 */
class LevelTreeViewModel : DisposableViewModel() {

    @JvmField
    val idGenerator: IdGenerator = IdGenerator.Companion

    /** The floor structure shown; the tree is empty until one arrives. */
    @JvmField
    val fsTree: BehaviorSubject<FsTreeEntity> = BehaviorSubject.create()

    /** Ids of the expanded nodes; none at first. */
    private val expandedIds = BehaviorSubject.createDefault<List<String>>(emptyList())

    val state = MutableLiveData<LevelTree>()

    init {
        disposables.add(
            Observable.combineLatest(fsTree, expandedIds, TaggedCallback(this, 0) as BiFunction<FsTreeEntity, List<String>, LevelTree>)
                .subscribe(state::postValue)
        )
    }

    /**
     * Emits a new list and never mutates the current one; expanding an expanded node or collapsing
     * a collapsed one emits nothing.
     */
    fun setExpanded(nodeId: String, expanded: Boolean) {
        val ids = expandedIds.value!!
        if (expanded && nodeId !in ids) {
            expandedIds.onNext(ids + nodeId)
        } else if (!expanded && nodeId in ids) {
            expandedIds.onNext(ids - nodeId)
        }
    }
}
