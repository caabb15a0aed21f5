/*
 * Room for a contact's details, stored by ObjectBox. The secondary constructor turns integer flags
 * into booleans. isContentEqual compares only the stored display fields. isSameContact first
 * checks names and then looks for any phone number the two contacts share, fetched through
 * IxtaNexUtils for each lookup key.
 */
package com.lorsatro.android.ixtanex.contacts

import android.content.Context
import com.lorsatro.android.ixtanex.IxtaNexUtils
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class Contact(
    @Id
    var id: Long = 0,
    val contactId: String,
    val lookupKey: String,
    val name: String,
    val hasPhoneNumber: Boolean,
    val tag: String,
    var isFavorite: Boolean,
    val photoUri: String = "",
    var lastTimeContacted: Long = 0,
) {

    /**
     * Only an integer flag of exactly 1 becomes true, so 0 and 2 both give false. A null photoUri
     * is stored as an empty string, and id and lastTimeContacted start at 0.
     */
    constructor(
        contactId: String, lookupKey: String, name: String, hasPhoneNumber: Int, tag: String, isFavorite: Int, photoUri: String?
    ) : this(
        0,
        contactId,
        lookupKey,
        name,
        hasPhoneNumber == 1,
        tag,
        isFavorite == 1,
        photoUri ?: "",
        0
    )

    /**
     * Declared in the body rather than the primary constructor, so the data class equals,
     * hashCode, copy and toString ignore it.
     */
    var isRecent = false

    /**
     * Uses the lookupKey argument, not this contact's own, which lets isSameContact query the
     * other contact too.
     */
    fun getLookupData(context: Context, lookupKey: String): List<String> {
        return IxtaNexUtils.getPhoneNumbers(context, lookupKey)
    }

    /**
     * Leaves out id, contactId, lastTimeContacted and isRecent.
     */
    fun isContentEqual(contact: Contact): Boolean {
        return name == contact.name && lookupKey == contact.lookupKey && photoUri == contact.photoUri && hasPhoneNumber == contact.hasPhoneNumber && tag == contact.tag && isFavorite == contact.isFavorite
    }

    // Same contact when the names match ignoring case or both share a lookup entry.
    fun isSameContact(contact: Contact, context: Context): Boolean {
        if (name.equals(contact.name, ignoreCase = true)) return true

        // Phone numbers are only queried when the names differ, one lookup for each contact.
        val ownNumbers = getLookupData(context, lookupKey)
        val otherNumbers = getLookupData(context, contact.lookupKey)
        for (number in ownNumbers) {
            if (otherNumbers.contains(number)) {
                return true
            }
        }
        return false
    }

    fun getLookupDataList(context: Context): List<String> {
        return getLookupData(context, lookupKey).toList()
    }

}
