/*
 * Works out which languages a headset model can use: those in the fixed list below for which the
 * firmware store holds at least one config of that model. The result follows the order of the
 * fixed list, not of the configs.
 */
package app.settings.language;

import app.bluetooth.device.Headset;
import app.converters.FirmwareDaoImpl;
import app.model.DeviceConfig;
import app.support.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class LanguageSupport {

	/**
	 * Filled once when the class loads; its order is the display order, and a language missing
	 * here is never offered even if a config carries it.
	 */
	public static final List<Headset.Language> languages = new ArrayList<>();
	static {
		languages.add(Headset.Language.English_US);
		languages.add(Headset.Language.English_UK);
		languages.add(Headset.Language.Thai);
		languages.add(Headset.Language.Swedish);
		languages.add(Headset.Language.Russian);
		languages.add(Headset.Language.Norwegian);
		languages.add(Headset.Language.Mandarin);
		languages.add(Headset.Language.Spanish);
		languages.add(Headset.Language.Korean);
		languages.add(Headset.Language.Japanese);
		languages.add(Headset.Language.Italian);
		languages.add(Headset.Language.Indonesian);
		languages.add(Headset.Language.German);
		languages.add(Headset.Language.French);
		languages.add(Headset.Language.Danish);
		languages.add(Headset.Language.Cantonese);
		languages.add(Headset.Language.Brazilian_Portugese);
	}

	/**
	 * A null model gives an empty list. Otherwise each language is kept once if any config has it;
	 * the break stops at the first match, so duplicate configs do not repeat it. Example: configs
	 * for French, German and French give German, then French.
	 */
	public static List<Headset.Language> supportedLanguages(Headset.DeviceModel deviceModel) {

		List<Headset.Language> result = new ArrayList<>();

		if (deviceModel != null) {

			// The locator's firmware DAO is cast to FirmwareDaoImpl, the type on which findByType
			// is called.
			List<DeviceConfig> configs = ((FirmwareDaoImpl) ServiceLocator.getInstance().firmwareDao()).findByType(deviceModel);
			for (Headset.Language language : languages) {
				for (DeviceConfig config : configs) {
					if (config.language == language) {
						result.add(language);
						break;
					}
				}
			}
		}

		return result;
	}
}
