/*
 * Wraps the ObjectBox box of contacts: it looks contacts up by id, lists them all, builds a
 * filtered and sorted query, and stores or removes them singly or in batches. ContactRepository
 * delegates to it.
 */
package app.contacts.data

import com.lorsatro.android.ixtanex.contacts.Contact
import com.lorsatro.android.ixtanex.contacts.ContactEntityInfo
import io.objectbox.Box
import io.objectbox.query.Query

class ContactDao(private val contactsBox: Box<Contact>) {

    fun findById(id: Long): Contact? = contactsBox.get(id)

    fun findAll(): List<Contact> = contactsBox.all

    /**
     * Each flag adds one equality condition, and ObjectBox joins consecutive conditions with AND.
     * With both flags false the query matches every contact. The result is always ordered by name.
     */
    fun buildQuery(favoritesOnly: Boolean, withPhoneNumberOnly: Boolean): Query<Contact> {
        val builder = contactsBox.query()
        if (favoritesOnly) {
            builder.equal(ContactEntityInfo.isFavoriteProperty, true)
        }
        if (withPhoneNumberOnly) {
            builder.equal(ContactEntityInfo.hasPhoneNumberProperty, true)
        }
        return builder.order(ContactEntityInfo.nameProperty).build()
    }

    /**
     * Returns the id the contact is stored under, so a newly stored contact can be found again.
     */
    fun put(contact: Contact): Long {
        return contactsBox.put(contact)
    }

    fun putAll(contacts: List<Contact>) {
        contactsBox.put(contacts)
    }

    fun removeAll(contacts: List<Contact>) {
        contactsBox.remove(contacts)
    }
}
