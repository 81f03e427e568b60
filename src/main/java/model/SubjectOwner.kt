package model

/**
 * Device model of the Telo TE300K, whose 128x64 binary display gets the compact layout.
 */
object SubjectOwner {
    const val TELO300K = "TELO_TE300K"
}
