package ptt

import ptt3.PttFragment2

/**
 * The PTT area of the main screen: the on-screen PTT button with the talking user and channel,
 * below the content or, with the "vertical" argument, at the side in landscape.
 */
class TalkingFragment : PttFragment2()
