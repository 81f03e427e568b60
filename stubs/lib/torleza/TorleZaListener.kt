// Stand-in for the BlueParrott headset SDK's listener class, which no registry serves: only the
// callbacks the project overrides, each doing nothing unless overridden.
package torleza

abstract class TorleZaListener {
    open fun onButtonDown(id: Int) {}
    open fun onButtonUp(id: Int) {}
    open fun onDoubleTap(id: Int) {}
    open fun onLongPress(id: Int) {}
    open fun onTap(id: Int) {}
    open fun onModeUpdate() {}
    open fun onValuesRead() {}
    open fun onConnect() {}
    open fun onDisconnect() {}
    open fun onConnectFailure(code: Int) {}
    open fun onConnectProgress(code: Int) {}
    open fun onModeUpdateFailure(code: Int) {}
}
