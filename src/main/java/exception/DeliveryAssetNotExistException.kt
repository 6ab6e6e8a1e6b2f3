package exception

/** An on-time alert whose delivered asset is missing; the agent answers AlertFailed (ASSET_NOT_EXIST). */
class DeliveryAssetNotExistException(message: String? = null) : Exception(message)
