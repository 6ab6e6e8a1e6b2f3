package alarm

/**
 * A new alert refused because the maximum number of alarms is already stored; SetAlert reports
 * it as ERR_MAX_ALARM_COUNT_OVER.
 */
class AlertCountExceededException(message: String) : Exception(message)
