/*
 * Callback bound to an AutocompleteComponent whose mode picks the work. Mode 0 posts a mode-2
 * instance to the owner's events. Mode 1 turns off the contacts hint preference and refreshes the
 * adapter. Any other mode runs a contact query for currentQuery and then does the same. Each call
 * returns Unit.INSTANCE.
 */
package com.evberio.hey.library.origin.feature.bridge;

import kotlin.Unit;

import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs;

import com.evberio.hey.library.origin.helpers.ContactsQueryHelper;

public final class ActionLambda implements oe.a_2 {

    public final int mode;
    public final AutocompleteComponent owner;

    public ActionLambda(AutocompleteComponent owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override public final Object invoke() {
        switch (mode) {
            case 0:
                AutocompleteComponent owner = this.owner;
                // Mode 0 does no work itself; the query and refresh run only when the posted
                // mode-2 instance is invoked.
                owner.getEvents().post(new ActionLambda(owner, 2));
                break;
            case 1:
                owner = this.owner;
                PersistentPrefs prefs = (PersistentPrefs) ((ce.g_2) owner.preferences).getValue();
                // Writes false through the delegated property at index 9 of delegatedProperties,
                // with prefs as the receiver.
                prefs.contactsHintPreference.setValue(prefs, PersistentPrefs.delegatedProperties[9], Boolean.FALSE);
                owner.getAdapter().updateRecords(
                        owner.localContacts, owner.remoteContacts,
                        owner.isAutocompleteEnabled()
                );
                break;
            default:
                // The query uses the view's Context and currentQuery as they are at invoke time,
                // not at construction.
                owner = this.owner;
                ((ContactsQueryHelper) ((ce.g_2) owner.helper).getValue())
                        .query(owner.getView().getContext(), owner.currentQuery);
                prefs = (PersistentPrefs) ((ce.g_2) owner.preferences).getValue();
                prefs.contactsHintPreference.setValue(prefs, PersistentPrefs.delegatedProperties[9], Boolean.FALSE);
                owner.getAdapter().updateRecords(
                        owner.localContacts, owner.remoteContacts,
                        owner.isAutocompleteEnabled()
                );
        }
        return Unit.INSTANCE;
    }

}
