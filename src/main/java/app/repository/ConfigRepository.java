/*
 * Reads and writes the stored item for a music service through the DAO that ServiceLocator
 * provides. The DAO is cast to its implementation so that saveConfig can run the insertion adapter
 * inside its own transaction.
 */
package app.repository;

import app.converters.MusicServiceDaoImpl;
import app.model.ItemWrapper;
import app.support.ServiceLocator;
import musicservice.MusicService;

public class ConfigRepository {

    public ItemWrapper getConfig(MusicService service) {
        return ((MusicServiceDaoImpl) ServiceLocator.getInstance().musicServiceDao()).getMusicServiceByType(service);
    }

    public void saveConfig(ItemWrapper config) {
        MusicServiceDaoImpl musicServiceDao = (MusicServiceDaoImpl) ServiceLocator.getInstance().musicServiceDao();
        // The assertion runs before beginTransaction, so a call made from inside a suspending
        // transaction fails before anything is written.
        musicServiceDao.database.assertNotSuspendingTransaction();
        musicServiceDao.database.beginTransaction();
        try {
            musicServiceDao.insertionAdapter.insert(config);
            musicServiceDao.database.setTransactionSuccessful();
        } finally {
            // Runs even when the insert throws; setTransactionSuccessful() is reached only after a
            // successful insert.
            musicServiceDao.database.endTransaction();
        }
    }
}
