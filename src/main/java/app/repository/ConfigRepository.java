package app.repository;

import app.converters.MusicServiceDaoImpl;
import app.model.ItemWrapper;
import app.support.ServiceLocator;
import musicservice.MusicService;

/**
 * Reads and stores per-service configuration items.
 */
public class ConfigRepository {

    /**
     * Looks the item up by its music service type.
     */
    public ItemWrapper getConfig(MusicService service) {
        return ((MusicServiceDaoImpl) ServiceLocator.getInstance().musicServiceDao()).getMusicServiceByType(service);
    }

    public void saveConfig(ItemWrapper config) {
        MusicServiceDaoImpl musicServiceDao = (MusicServiceDaoImpl) ServiceLocator.getInstance().musicServiceDao();
        musicServiceDao.database.b();
        musicServiceDao.database.c();
        try {
            musicServiceDao.insertionAdapter.a(config);
            musicServiceDao.database.m();
        } finally {
            // Runs even when the insert throws; m() is reached only after a successful insert.
            musicServiceDao.database.e();
        }
    }
}
