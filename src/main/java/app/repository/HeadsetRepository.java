/*
 * Keeps stored headset sessions in step with push-message topics and related tables.
 * registerHeadset creates or updates the session for a connected Headset. For a new one it
 * subscribes to a topic for its address and, if it is the first of its model, to a topic for the
 * model. It also records a second address as a KeyValue pair and reports a charge value to
 * Tracker. removeHeadset reverses this by dropping the topics, the session, its device events and
 * its address identifiers.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.google.firebase.messaging.FirebaseMessaging;

import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ButtonAction;
import app.bluetooth.util.BluetoothUtils;
import app.converters.BdaIdentifierDaoImpl;
import app.converters.FmhEventDaoImpl;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.model.KeyValue;
import app.support.ServiceLocator;
import app.support.Tracker;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public class HeadsetRepository {

    public LiveData<List<DeviceSession>> getAllHeadsets() {
        return ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).observeHeadsets();
    }

    public void saveHeadset(final DeviceSession headset) {
        ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).insertHeadset(headset);
    }

    public LiveData<DeviceSession> getHeadsetByAddress(String address) {
        return ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).observeHeadset(address);
    }

    public void registerHeadset(Headset headset) {
        // The lookup uses only the first address, so the list must hold at least one.
        DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));
        if (session == null) {
            session = new DeviceSession(headset);
            // For example, AA:BB:CC:DD:EE:FF becomes the topic prod_bda_AABBCCDDEEFF.
            String addrKey = session.address.replace(":", "");

            FirebaseMessaging.getInstance().subscribeToTopic("prod_bda_" + addrKey);

            boolean hasProduct = false;
            // The scan runs before the new session is inserted, so it only sees other headsets.
            // Any match on the first two modelCode bytes skips the product topic subscription.
            for (DeviceSession s : ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadsets()) {
                if (s.modelCode[0] == session.modelCode[0] && s.modelCode[1] == session.modelCode[1]) {
                    hasProduct = true;
                }
            }
            if (!hasProduct) {
                FirebaseMessaging.getInstance().subscribeToTopic("prod_product_" + BluetoothUtils.toHexString(session.modelCode, false));
            }
        } else {
            // update
            session.name = headset.name;
            session.language = headset.language;
            session.label = headset.firmwareVersion;
            // Button actions from the headset replace the stored ones only when primaryAction is
            // not VolumeUp; otherwise the stored pair is kept.
            if (headset.primaryAction != ButtonAction.VolumeUp) {
                session.primaryAction = headset.primaryAction;
                session.secondaryAction = headset.secondaryAction;
            }
        }

        ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).insertHeadset(session);

        // Only with exactly two addresses is the pair stored, first to second; one address, or
        // three or more, store nothing.
        if (headset.addresses.size() == 2) {
            KeyValue keyValue = new KeyValue(headset.addresses.get(0), headset.addresses.get(1));
            BdaIdentifierDaoImpl bdaDao = (BdaIdentifierDaoImpl) ServiceLocator.getInstance().bdaIdentifierDao();
            bdaDao.database.assertNotSuspendingTransaction();
            bdaDao.database.beginTransaction();
            try {
                bdaDao.insertionAdapter.insert(keyValue);
                bdaDao.database.setTransactionSuccessful();
            } finally {
                bdaDao.database.endTransaction();
            }
        }

        // This runs for both new and updated headsets and is keyed by the session address.
        Tracker.trackEventWithValue("Headset", "Charges", null, headset.chargeFrequency, session.address);
    }

    public void removeHeadset(DeviceSession headset) {
        int productCount = 0;
        // The count runs while the headset is still stored, so it includes itself. A count of 1
        // means no other stored headset shares its model, and only then is the product topic
        // dropped.
        for (DeviceSession s : ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadsets()) {
            if (headset.modelCode[0] == s.modelCode[0] && headset.modelCode[1] == s.modelCode[1]) {
                productCount += 1;
            }
        }

        if (productCount == 1) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("prod_product_" + BluetoothUtils.toHexString(headset.modelCode, false));
        }

        String addrKey = headset.address.replace(":", "");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("prod_bda_" + addrKey);

        HeadsetDaoImpl headsetDao = (HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao();
        headsetDao.database.assertNotSuspendingTransaction();
        headsetDao.database.beginTransaction();
        try {
            headsetDao.deletionAdapter.handle(headset);
            headsetDao.database.setTransactionSuccessful();
        } finally {
            headsetDao.database.endTransaction();
        }

        // Events are removed by the session address in a separate transaction after the headset
        // row is deleted, so a failure here leaves the session already gone.
        FmhEventDaoImpl fmhEventDao = (FmhEventDaoImpl) ServiceLocator.getInstance().fmhEventDao();
        String address = headset.address;
        fmhEventDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement removeStatement = fmhEventDao.removeForHeadset.acquire();
        if (address == null) {
            removeStatement.bindNull(1);
        } else {
            removeStatement.bindString(1, address);
        }
        fmhEventDao.database.beginTransaction();
        try {
            removeStatement.executeUpdateDelete();
            fmhEventDao.database.setTransactionSuccessful();
        } finally {
            fmhEventDao.database.endTransaction();
            fmhEventDao.removeForHeadset.release(removeStatement);
        }

        ((BdaIdentifierDaoImpl) ServiceLocator.getInstance().bdaIdentifierDao()).deleteByBda(headset.address);
    }
}
