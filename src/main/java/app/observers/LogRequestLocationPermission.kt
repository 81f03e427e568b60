package app.observers

object LogRequestLocationPermission : () -> Any? {

    override fun invoke(): Any? = "prominent disclosure: request location permission"
}
