package userprofile

/**
 * What UserProfileFeature hands out as its interactor; callers that need more cast it to
 * UserProfileInteractor.
 */
interface UserProfileContract
