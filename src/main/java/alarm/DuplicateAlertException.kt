package alarm

/**
 * A new alert refused because a stored alert of equal or higher priority already rings at the
 * same time; SetAlert reports it as ALERTS_SETALERT_DUPLICATE.
 */
class DuplicateAlertException(message: String) : Exception(message)
