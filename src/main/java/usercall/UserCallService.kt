package usercall

/**
 * Built anew for each injection by UserCallServiceFactory (a factory in the call control module), with
 * nothing taken from the scope. Nothing reads a member of it yet.
 */
class UserCallService
