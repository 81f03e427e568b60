package app.config

/**
 * The call kinds a user may take part in, as last reported in the user's config: "ufdx" for full
 * duplex calls, "ptv" and "acptv" for video pushes to one user and to several, and
 * "allow_individual_call" for individual calls (UserManagerImpl keeps them in these fields).
 */
val UserProfile2.allowFdxCall: Boolean
    get() = pinned

val UserProfile2.allowPtvCall: Boolean
    get() = locked

val UserProfile2.allowPtvMCall: Boolean
    get() = subscribed

val UserProfile2.allowBrideVel: Boolean
    get() = watched
