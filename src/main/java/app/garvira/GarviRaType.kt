package app.garvira

/**
 * Kind of a position-info row, which is also its place in the list: 1 user name, 2 latitude,
 * 3 longitude, 4 speed, 5 course.
 */
typealias GarviRaType = Int
