/*
 * Stand-in host (stubs/, test sources): the phone's contacts provider, with a few entries, for the
 * contact picker of the app's start (AppHost: "contact <position>").
 */
package com.solraria.kaas.stubs.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Returns three fixed contacts from query, filtered by the first selection argument for phone or
 * email URIs, else by a numeric last path segment.
 */
public class HostContacts extends ContentProvider {

    /** id (1-based position), name, phone number, email */
    static final String[][] CONTACTS = {
            {"1", "Li Wei", "+86 13800000002", "li.wei@example.com"},
            {"2", "Zhang Min", "+86 13800000009", "zhang.min@example.com"},
            {"3", "Chen Jie", "+86 13800000010", "chen.jie@example.com"},
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Projection and sortOrder are ignored, unlike the real contacts provider, which returns the
     * requested columns.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.toString();
        boolean phones = path.startsWith(Phone.CONTENT_URI.toString());
        boolean emails = path.startsWith(Email.CONTENT_URI.toString());
        String wanted = phones || emails ? (selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null)
                : uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : null;
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, Phone.CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME, Phone.NUMBER});
        for (String[] contact : CONTACTS) {
            if (wanted == null || wanted.equals(contact[0])) {
                cursor.addRow(new Object[]{contact[0], contact[0], contact[1], phones ? contact[2] : emails ? contact[3] : contact[2]});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
