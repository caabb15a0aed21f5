package app.contacts.data

import android.content.Context
import app.misc.DataModule
import com.lorsatro.android.ixtanex.IxtaNexApplication
import com.lorsatro.android.ixtanex.contacts.Contact

/**
 * Keeps the Contact box in step with a snapshot read from the contacts provider.
 * Contacts are matched by their provider id; the stored id and last-contacted time are kept.
 */
object ContactCache {

    // First load: the cache (or the filtered view of it) is empty.
    fun saveContacts(contacts: List<Contact>, context: Context) {
        updateContacts(contacts, context)
    }

    // Later loads: add new contacts, update changed ones, remove the ones no longer in the provider.
    fun updateContacts(contacts: List<Contact>, context: Context) {
        // One box transaction, so the read, the puts and the removes are applied together.
        IxtaNexApplication.getBoxStore().runInTx {
            syncContacts(DataModule.createContactDataSource(), contacts)
        }
    }

    /**
     * Matches stored and new contacts by contactId; unchanged contacts are not written again.
     */
    private fun syncContacts(repository: ContactRepository, contacts: List<Contact>) {
        val cached = repository.findAll().associateBy { it.contactId }
        val contactIds = HashSet<String>()
        val changed = ArrayList<Contact>()

        for (contact in contacts) {
            // A contactId repeated in the snapshot is skipped; its first occurrence wins.
            if (!contactIds.add(contact.contactId)) continue

            val old = cached[contact.contactId]
            if (old == null) {
                changed.add(contact)
            } else if (!old.isContentEqual(contact)) {
                // Reusing the stored box id makes put update that row instead of adding one; the
                // stored last-contacted time is kept over the snapshot's.
                contact.id = old.id
                contact.lastTimeContacted = old.lastTimeContacted
                changed.add(contact)
            }
        }

        if (changed.isNotEmpty()) {
            repository.putAll(changed)
        }

        // Stored contacts whose contactId the snapshot lacks are removed; an empty snapshot
        // removes them all.
        val removed = cached.values.filter { !contactIds.contains(it.contactId) }
        if (removed.isNotEmpty()) {
            repository.removeAll(removed)
        }
    }
}
