package app.di2

/**
 * Built anew for each injection by BarConfigModelProvider (a factory in the core module). Nothing
 * reads a member of it yet.
 */
class BarConfigModel
