package alert.delegate

/**
 * The alert player's media start step (set the volume, start the source, keep the first start
 * time) under the name the player's start mapping uses: AttachmentTask's source form.
 */
typealias ListItem = app.alert.AttachmentTask
