/*
 * Builds "onTitleChange" plus the text; a null source yields "onTitleChange null".
 */
package com.norvivex.flex.app.main.view

import ptt3.TextSource

private class TitleChangeLogger(val textSource: TextSource?) : Function0<String> {
    override fun invoke() = "onTitleChange ${textSource?.text}"
}
