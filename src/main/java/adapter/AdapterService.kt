package adapter

import android.content.Context

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
interface AdapterService

/**
 * Has no members; it only gives Koin a concrete type for AdapterService.
 */
class AdapterServiceImpl(private val context: Context) : AdapterService
