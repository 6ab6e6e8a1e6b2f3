package alert.scheduler

import com.skt.nugu.agent.alert.scheduler.database.AttachmentEntity
import com.skt.nugu.agent.alert.scheduler.database.DirectiveEntity

/**
 * Class for a Relation between an attachment and directive
 */
class AttachmentWithDirective {
    lateinit var attachment: AttachmentEntity
    /**
     * Stays null unless assigned. Only the attachment is lateinit.
     */
    var directive : DirectiveEntity? = null

}
