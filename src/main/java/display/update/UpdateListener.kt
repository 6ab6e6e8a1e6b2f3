package display.update

/** What a player is, as the display's update side knows it. */
interface UpdateListener
