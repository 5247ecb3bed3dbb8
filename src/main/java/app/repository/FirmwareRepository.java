/*
 * Stores firmware descriptions for each headset model and refreshes them from a remote check.
 * fetchFirmware sends the session's identity to ApiClient. Its asynchronous callback deletes the
 * firmware and release-note rows for the model the server reports, rebuilds DeviceConfig rows for
 * each language through saveFirmware, then inserts the release notes. Each delete and insert
 * commits in its own transaction, so an exception partway keeps the steps already committed.
 * getFirmwareUpdates reads the stored rows as LiveData for the headset's model and language.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ButtonSide;
import app.bluetooth.device.Headset.DeviceModel;
import app.firmware.ota.FirmwarePackage;
import app.bluetooth.headset.core.firmware.lorvevel.update.FotaUpdater;
import app.bluetooth.headset.core.firmware.lorvevel.update.VersionChecker;
import d.a.a.a.k1.k.firmware.FirmwareUpdater;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.FirmwareDaoImpl;
import app.converters.ReleaseNotesDaoImpl;
import app.firmware.ApiClient;
import app.firmware.request.DeviceInfo;
import app.firmware.response.FirmwareCheck;
import app.firmware.response.LanguageUpdate;
import app.firmware.response.ReleaseNote;
import app.model.DeviceConfig;
import app.model.DeviceRecord;
import app.log.DebugLog;
import app.model.DeviceSession;
import app.support.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirmwareRepository {

    /**
     * Rows are selected by the headset's model and language; the fetch callback sets both on every
     * updater it saves, through setType and setLanguage.
     */
    public LiveData<List<DeviceConfig>> getFirmwareUpdates(Headset headset) {
        return ((FirmwareDaoImpl) ServiceLocator.getInstance().firmwareDao()).observeByTypeAndLanguage(headset.model, headset.language);
    }

    public void saveFirmware(DeviceConfig deviceConfig) {
        // Every config is written to the debug log before it is stored, including each one built
        // in the fetch callback.
        DebugLog.log("FIRMWARE", deviceConfig.toString());
        FirmwareDaoImpl firmwareDao = (FirmwareDaoImpl) ServiceLocator.getInstance().firmwareDao();
        firmwareDao.database.assertNotSuspendingTransaction();
        firmwareDao.database.beginTransaction();
        try {
            firmwareDao.insertionAdapter.insert(deviceConfig);
            firmwareDao.database.setTransactionSuccessful();
        } finally {
            // Runs even when the insert throws; setTransactionSuccessful() is reached only after a
            // successful insert.
            firmwareDao.database.endTransaction();
        }
    }

    public void fetchFirmware(final DeviceSession deviceSession) {

        // A passKey holding a NUL character is replaced: both passKey and pinCode on the passed
        // session become "000000", so the caller's object changes as well as the request body.
        if (deviceSession.passKey.contains("\0")) {
            deviceSession.passKey = "000000";
            deviceSession.pinCode = "000000";
        }

        // Session fields go into request fields with other names: label is sent as
        // firmwareVersion, passKey as serial and pinCode as build, and the model is decoded from
        // the modelCode bytes.
        final DeviceInfo body = new DeviceInfo();
        body.address = deviceSession.address;
        body.model = DeviceModel.fromBytes(deviceSession.modelCode);
        body.firmwareVersion = deviceSession.label;
        body.serial = deviceSession.passKey;
        body.build = deviceSession.pinCode;
        // The uuid comes from settingsStore and is sent in its string form.
        body.uuid = ServiceLocator.getInstance().settingsStore.getUuid().toString();

        // The client is created on first use and kept in the static field for later calls.
        if (ApiClient.instance == null) {
            ApiClient.instance = new ApiClient();
        }
        ApiClient.instance.service.checkFirmware(body).enqueue(new Callback<FirmwareCheck>() {
            @Override
            public void onResponse(Call<FirmwareCheck> call, Response<FirmwareCheck> response) {

                // A non-success HTTP status is only logged, and the method returns before any
                // delete, so stored firmware and notes stay as they were.
                if (!response.isSuccessful()) {
                    new Exception(response.message()).printStackTrace();
                    return;
                }

                final FirmwareCheck firmwareCheck = response.body();

                // clear the stored firmware of this model
                FirmwareDaoImpl firmwareDao = (FirmwareDaoImpl) ServiceLocator.getInstance().firmwareDao();
                firmwareDao.database.assertNotSuspendingTransaction();
                // The model cleared is the one named in the response, not the one sent in the
                // request body. Its byte form is bound as a blob, or as NULL when toBytes returns
                // null.
                SupportSQLiteStatement deleteFirmware = firmwareDao.deleteByType.acquire();
                byte[] modelBytes = firmwareCheck.model.toBytes();
                if (modelBytes == null) {
                    deleteFirmware.bindNull(1);
                } else {
                    deleteFirmware.bindBlob(1, modelBytes);
                }
                firmwareDao.database.beginTransaction();
                try {
                    deleteFirmware.executeUpdateDelete();
                    firmwareDao.database.setTransactionSuccessful();
                } finally {
                    firmwareDao.database.endTransaction();
                    firmwareDao.deleteByType.release(deleteFirmware);
                }

                // clear the stored release notes of this model
                ReleaseNotesDaoImpl releaseNotesDao = (ReleaseNotesDaoImpl) ServiceLocator.getInstance().releaseNotesDao();
                releaseNotesDao.database.assertNotSuspendingTransaction();
                SupportSQLiteStatement deleteNotes = releaseNotesDao.deleteByType.acquire();
                // The byte form is computed again for the notes statement, with the same null
                // handling as the firmware delete above.
                byte[] notesModelBytes = firmwareCheck.model.toBytes();
                if (notesModelBytes == null) {
                    deleteNotes.bindNull(1);
                } else {
                    deleteNotes.bindBlob(1, notesModelBytes);
                }
                releaseNotesDao.database.beginTransaction();
                try {
                    deleteNotes.executeUpdateDelete();
                    releaseNotesDao.database.setTransactionSuccessful();
                } finally {
                    releaseNotesDao.database.endTransaction();
                    releaseNotesDao.deleteByType.release(deleteNotes);
                }

                // Branch order matters. The two model checks come first, so BbFit2100 and
                // BbPro5100 never reach the update.left test, and the VersionChecker test only
                // applies to models whose update has no left part. For example, two languages for
                // BbPro5100 give four saveFirmware calls: one left and one right per language.
                for (LanguageUpdate update : firmwareCheck.languages) {
                    // BbFit2100 gets one FirmwareUpdater built only from update.all.bin and marked
                    // with the Left side.
                    if (firmwareCheck.model == DeviceModel.BbFit2100) {
                        final FirmwareUpdater updater = new FirmwareUpdater();
                        updater.setLanguage(update.language);
                        updater.setMaster(ButtonSide.Left);
                        updater.setType(firmwareCheck.model);
                        updater.setVersion(firmwareCheck.version);
                        // The bin part's crc, sha256 and url are copied into checksum, signature
                        // and baseUrl.
                        updater.checksum = update.all.bin.crc;
                        updater.signature = update.all.bin.sha256;
                        updater.baseUrl = update.all.bin.url;
                        // The maxDuration value is stored as hardwareId for this updater type. It
                        // is stored as priority for FirmwarePackage and as forward for FotaUpdater.
                        updater.hardwareId = update.all.maxDuration;

                        final DeviceConfig deviceConfig = new DeviceConfig(firmwareCheck.model, firmwareCheck.version, updater);
                        saveFirmware(deviceConfig);
                    } else if (firmwareCheck.model == DeviceModel.BbPro5100) {
                        // BbPro5100 reads both update.left and update.right, and uses only their
                        // bin parts, with no bootcode.
                        final FirmwareUpdater left = new FirmwareUpdater();
                        left.setLanguage(update.language);
                        left.setMaster(ButtonSide.Left);
                        left.setType(firmwareCheck.model);
                        left.setVersion(firmwareCheck.version);
                        left.checksum = update.left.bin.crc;
                        left.signature = update.left.bin.sha256;
                        left.baseUrl = update.left.bin.url;
                        left.hardwareId = update.left.maxDuration;

                        final FirmwareUpdater right = new FirmwareUpdater();
                        right.setLanguage(update.language);
                        right.setMaster(ButtonSide.Right);
                        right.setType(firmwareCheck.model);
                        right.setVersion(firmwareCheck.version);
                        right.checksum = update.right.bin.crc;
                        right.signature = update.right.bin.sha256;
                        right.baseUrl = update.right.bin.url;
                        right.hardwareId = update.right.maxDuration;

                        // Both configs are built before either is saved, and each save commits in
                        // its own transaction.
                        final DeviceConfig left2 = new DeviceConfig(firmwareCheck.model, firmwareCheck.version, left);
                        final DeviceConfig right2 = new DeviceConfig(firmwareCheck.model, firmwareCheck.version, right);
                        saveFirmware(left2);
                        saveFirmware(right2);
                    } else if (update.left != null) {
                        // Any other model with a left part gets two FirmwarePackage rows with
                        // bootcode and bin fields. update.right is read without a check, so a left
                        // part must come with a right part.
                        final FirmwarePackage left = new FirmwarePackage();
                        left.setLanguage(update.language);
                        left.setMaster(ButtonSide.Left);
                        left.setType(firmwareCheck.model);
                        left.setVersion(firmwareCheck.version);
                        left.bootcodeChecksum = update.left.bootcode.crc;
                        left.bootcodeSignature = update.left.bootcode.sha256;
                        left.bootcodeUrl = update.left.bootcode.url;
                        left.binChecksum = update.left.bin.crc;
                        left.binSignature = update.left.bin.sha256;
                        left.binUrl = update.left.bin.url;
                        left.priority = update.left.maxDuration;

                        final FirmwarePackage right = new FirmwarePackage();
                        right.setLanguage(update.language);
                        right.setMaster(ButtonSide.Right);
                        right.setType(firmwareCheck.model);
                        right.setVersion(firmwareCheck.version);
                        right.bootcodeChecksum = update.right.bootcode.crc;
                        right.bootcodeSignature = update.right.bootcode.sha256;
                        right.bootcodeUrl = update.right.bootcode.url;
                        right.binChecksum = update.right.bin.crc;
                        right.binSignature = update.right.bin.sha256;
                        right.binUrl = update.right.bin.url;
                        right.priority = update.right.maxDuration;

                        final DeviceConfig left2 = new DeviceConfig(firmwareCheck.model, firmwareCheck.version, left);
                        final DeviceConfig right2 = new DeviceConfig(firmwareCheck.model, firmwareCheck.version, right);
                        saveFirmware(left2);
                        saveFirmware(right2);
                    } else if (firmwareCheck.model.getUpdater() instanceof VersionChecker) {
                        final FotaUpdater updater = new FotaUpdater();
                        updater.setMLanguage(update.language);
                        updater.setMMaster(ButtonSide.Left);
                        updater.setMType(firmwareCheck.model);
                        updater.setMVersion(firmwareCheck.version);
                        updater.fsCrc = update.all.bootcode.crc;
                        updater.fsSha = update.all.bootcode.sha256;
                        updater.fsUrl = update.all.bootcode.url;
                        updater.binCrc = update.all.bin.crc;
                        updater.binSha = update.all.bin.sha256;
                        updater.binUrl = update.all.bin.url;
                        updater.forward = update.all.maxDuration;

                        final DeviceConfig deviceConfig = new DeviceConfig(firmwareCheck.model, firmwareCheck.version, updater);
                        saveFirmware(deviceConfig);
                    } else {
                        // This is the fallback for a single combined update: one FirmwarePackage
                        // from update.all, marked Left, with maxDuration stored as priority.
                        final FirmwarePackage firmware = new FirmwarePackage();
                        firmware.setLanguage(update.language);
                        firmware.setMaster(ButtonSide.Left);
                        firmware.setType(firmwareCheck.model);
                        firmware.setVersion(firmwareCheck.version);
                        firmware.bootcodeChecksum = update.all.bootcode.crc;
                        firmware.bootcodeSignature = update.all.bootcode.sha256;
                        firmware.bootcodeUrl = update.all.bootcode.url;
                        firmware.binChecksum = update.all.bin.crc;
                        firmware.binSignature = update.all.bin.sha256;
                        firmware.binUrl = update.all.bin.url;
                        firmware.priority = update.all.maxDuration;

                        final DeviceConfig deviceConfig = new DeviceConfig(firmwareCheck.model, firmwareCheck.version, firmware);
                        saveFirmware(deviceConfig);
                    }
                }

                ReleaseNotesDaoImpl notesDao = (ReleaseNotesDaoImpl) ServiceLocator.getInstance().releaseNotesDao();
                // A null releaseNotes list leaves deviceRecords empty, and the empty list still
                // goes through the insert transaction below.
                final List<DeviceRecord> deviceRecords = new ArrayList<>();
                if (firmwareCheck.releaseNotes != null) {
                    for (ReleaseNote note : firmwareCheck.releaseNotes) {
                        // Notes are stored under the response model and each note's own language,
                        // the same model whose notes were deleted earlier in this callback.
                        final DeviceRecord record = new DeviceRecord(firmwareCheck.model, note.language, note.content);
                        deviceRecords.add(record);
                    }
                }

                notesDao.database.assertNotSuspendingTransaction();
                notesDao.database.beginTransaction();
                try {
                    notesDao.insertionAdapter.insert(deviceRecords);
                    notesDao.database.setTransactionSuccessful();
                } finally {
                    notesDao.database.endTransaction();
                }
            }

            @Override
            public void onFailure(Call<FirmwareCheck> call, Throwable t) {
                // A failure reported here is only printed, and nothing is deleted or written.
                t.printStackTrace();
            }
        });
    }
}
