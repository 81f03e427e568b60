package app.rx

import it.s_2

/**
 * Default binding of the three schedulers, used where no other provider is supplied.
 */
class DefaultSchedulerProvider : SchedulerProvider {

    override fun mainScheduler(): s_2 = kt.a_2.a()

    override fun computationScheduler(): s_2 = fu.a_2.b

    override fun ioScheduler(): s_2 = fu.a_2.c

}
