/*
 * Passes contact reads and writes straight to a ContactDao, adding no caching or logic of its own.
 * Callers get either a live Query to subscribe to or a one-off list built from the same filters.
 */
package app.contacts.data

import com.lorsatro.android.ixtanex.contacts.Contact
import io.objectbox.query.Query

class ContactRepository(private val contactDao: ContactDao) {

    companion object Factory {

        fun create(contactDao: ContactDao): ContactRepository = ContactRepository(contactDao)
    }

    fun getContact(id: Long): Contact? = contactDao.findById(id)

    fun updateContact(contact: Contact) {
        contactDao.put(contact)
    }

    /**
     * Returns the unexecuted Query, so the caller chooses to run it or observe it for changes.
     */
    fun observeContacts(favoritesOnly: Boolean, withPhoneNumberOnly: Boolean): Query<Contact> {
        return contactDao.buildQuery(favoritesOnly, withPhoneNumberOnly)
    }

    /**
     * Builds a new query on each call and runs it once; the list is a snapshot taken at call time.
     */
    fun getContacts(favoritesOnly: Boolean, withPhoneNumberOnly: Boolean): List<Contact> {
        return contactDao.buildQuery(favoritesOnly, withPhoneNumberOnly).find()
    }

    fun findAll(): List<Contact> = contactDao.findAll()

    fun putAll(contacts: List<Contact>) {
        contactDao.putAll(contacts)
    }

    fun removeAll(contacts: List<Contact>) {
        contactDao.removeAll(contacts)
    }
}
