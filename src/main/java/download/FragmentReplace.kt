package download

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows [fragment] under [tag] in the frame layout [containerResId], replacing whatever fragment
 * the layout held.
 */
fun FragmentActivity.replaceFrameLayoutFragment(containerResId: Int, fragment: Fragment, tag: String) {
    supportFragmentManager.beginTransaction()
        .replace(containerResId, fragment, tag)
        .commit()
}
