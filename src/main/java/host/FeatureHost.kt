package host

interface FeatureHost {

    val featureContext: Any?
}
