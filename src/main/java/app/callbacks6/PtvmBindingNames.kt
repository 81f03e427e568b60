package app.callbacks6

import com.norvivex.ptvm.databinding.ActivityForceVideoNorvivexPtvmBinding

// The conference call screen's callbacks name its views by role; these are the layout's views.
val ActivityForceVideoNorvivexPtvmBinding.conferenceCallView get() = ptvMCallView
val ActivityForceVideoNorvivexPtvmBinding.userListButton get() = displayUserlistButton
val ActivityForceVideoNorvivexPtvmBinding.videoCapture get() = videoViewCapture
val ActivityForceVideoNorvivexPtvmBinding.onAirButtonImage get() = imageViewPtvMCallOnAirButton
