package app.di2

import app.actions.BeaconEditViewModel
import app.beacon.scan.BeaconScanner
import app.beacon.usecase.BeaconChangeStream
import app.beacon.usecase.BeaconPlacementUseCases
import app.beacon.usecase.DaysAgoThresholdUseCase
import app.beacon.usecase.GetAllFixedBeaconsUseCase
import app.beacon.usecase.LevelsProviderUseCase
import app.beacon.usecase.LowBatteryThresholdUseCase
import app.beacon.usecase.PollBestSignalBeaconUseCase
import app.beacon.usecase.RemoveFixedBeaconUseCase
import app.beacon.usecase.SaveFixedBeaconUseCase
import app.beacon2.ImportBeaconsUseCase
import app.callbacks2.CallbackStore
import app.callbacks2.ConnectionViewModel
import app.callbacks2.CountViewModel
import app.callbacks2.FileListUseCase
import app.callbacks2.IntentLauncher
import app.callbacks2.ServiceProvider
import app.config.ConfigHelper
import app.connect.ServiceFacade
import app.connect2.ConnectDependencies
import app.dispatch6.VersionManager
import app.emergency4.EmergencyController
import app.feature3.FeatureHandle
import app.indoor.BeaconRepository
import app.indoor.LevelRepository
import app.menu.MenuAdapter
import app.menu.MenuPopulator
import app.menu.StorageProvider
import app.multisend.MultiSendViewModel
import app.multisend.ReceiversViewModel
import app.rx.SchedulerProvider
import app.speech2.Speaker
import beacon.presenter.AccountSettings
import beans.BeanDefinition
import beans.Kind
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.MainScreenProvider
import converters.DoubleConverter
import download.EventBus
import launcher.FeatureLauncher
import module.ModuleBuilder
import overlay.OverlayFileLoader
import ptt3.UserStateViewModel
import ui.lwp.ElroLioViewModel
import usersettings.UserSettingsReader

/**
 * Collects every module builder for the app in one list, each built from a private module object
 * whose invoke adds its bean definitions to the given builder.
 */
object AppModules2 {
    /**
     * The list keeps insertion order: the literal entries first, then those added in apply.
     * AppModules.modules is placed as a single entry between TwentyThirdModule and
     * RepositoryModule2, not as separate elements. The list stays mutable after initialisation, so
     * any caller can change what is registered.
     */
    val modules: ArrayList<ModuleBuilder> = arrayListOf(
        DoubleConverter.module(CoreModule),
        DoubleConverter.module(ApiModule),
        DoubleConverter.module(ConfigModule),
        DoubleConverter.module(FourthModule),
        DoubleConverter.module(FifthModule),
        DoubleConverter.module(SixthModule),
        DoubleConverter.module(SeventhModule),
        DoubleConverter.module(ServiceModule),
        DoubleConverter.module(CoreServicesModule),
        DoubleConverter.module(RepositoryModule3),
        DoubleConverter.module(CoreServicesModule2),
        DoubleConverter.module(TwelfthModule),
        DoubleConverter.module(EmergencyModule),
        DoubleConverter.module(FourteenthModule),
        DoubleConverter.module(FifteenthModule),
        DoubleConverter.module(SixteenthModule),
        DoubleConverter.module(SeventeenthModule),
        DoubleConverter.module(EighteenthModule),
        DoubleConverter.module(StorageModule),
        DoubleConverter.module(SettingsModule),
        DoubleConverter.module(AnalyticsModule),
        DoubleConverter.module(TwentySecondModule),
        DoubleConverter.module(TwentyThirdModule),
        AppModules.modules,
        DoubleConverter.module(RepositoryModule2),
        DoubleConverter.module(PtvNotificationModule),
        DoubleConverter.module(MessagingModule2),
        DoubleConverter.module(AuxiliaryModule),
        DoubleConverter.module(UserListModule),
        DoubleConverter.module(MiscModule),
        DoubleConverter.module(ThirtyFirstModule),
        DoubleConverter.module(SyncModule),
        DoubleConverter.module(ThirtyThirdModule),
        DoubleConverter.module(ThirtyFourthModule),
    ).apply {
        // These twelve are appended after ThirtyFourthModule. Moving one into the literal above
        // changes its position in the list.
        add(DoubleConverter.module(RepositoryModule))
        add(DoubleConverter.module(ThirtySixthModule))
        // EmptyModule adds no definitions, so this entry only takes up a list position.
        add(DoubleConverter.module(EmptyModule))
        add(DoubleConverter.module(CommunicationPresetModule))
        add(DoubleConverter.module(ThirtyNinthModule))
        add(DoubleConverter.module(MediaModule))
        add(DoubleConverter.module(FdxCallModule))
        add(DoubleConverter.module(PtvCallModuleBlock))
        add(DoubleConverter.module(PtvMCallModuleBlock))
        add(DoubleConverter.module(MessagingModule))
        add(DoubleConverter.module(FortyFifthModule))
        add(DoubleConverter.module(FortySixthModule))
    }

    /**
     * Registers PermissionManager as a factory through ViewModelFactoryDefinition and marks it as
     * a view model.
     */
    private object SyncModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            val definition = ViewModelFactoryDefinition
            val options = builder.options(false)
            // The second class argument is null here, as in every definition in this file. Each
            // bean is keyed by builder.qualifier and its class.
            val def = BeanDefinition(builder.qualifier, permissions.PermissionManager::class, null, definition, Kind.Factory, options)
            ConfigHelper.addDefinition(builder.definitions, def)
            // Marking comes after the definition has been added, the same order every view-model
            // registration here follows.
            EventBus.markViewModel(def)
        }
    }

    /**
     * Only ConnectionViewModel is marked as a view model. The other three are plain factories.
     */
    private object StorageModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                VersionManager::class, null,
            VersionManagerDefinition, Kind.Factory, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                CallbackStore::class, null,
            CallbackStoreDefinition, Kind.Factory, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                FileListUseCase::class, null,
            PresenceDefinition, Kind.Factory, builder.options(false)))
            // This definition is kept in a local so the same instance can be both added and passed
            // to markViewModel.
            val registration = BeanDefinition(builder.qualifier, ConnectionViewModel::class, null,
            ViewModelSettingsDefinition, Kind.Factory, builder.options(false))
            ConfigHelper.addDefinition(builder.definitions, registration)
            EventBus.markViewModel(registration)
        }
    }

    /**
     * Mostly singletons. IntentLauncher, FeatureHandle, BarConfigModel, MenuAdapter and
     * ConnectDependencies are Kind.Factory, so changing their kind changes how they are supplied.
     */
    private object CoreModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            // Each registration calls builder.options(false) on its own, so no options object is
            // shared between definitions.
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                SchedulerProvider::class, null,
            SchedulerProviderSingleton, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                FeatureLauncher::class, null,
            FeatureLauncherSingleton, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                AccountSettings::class, null,
            FlexServiceSingleton, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                AppConfig2::class, null,
            FlexSingleBinding, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                StorageProvider::class, null,
            StorageProviderBinding, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                MainScreenProvider::class, null,
            MainScreenProviderBinding, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                ServiceProvider::class, null,
            ServiceProviderDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                IntentLauncher::class, null,
            IntentLauncherDefinition, Kind.Factory, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                FeatureHandle::class, null,
            ClassResolverDefinition, Kind.Factory, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                ServiceFacade::class, null,
            ServiceFacadeProvider, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                BarConfigModel::class, null,
            BarConfigModelProvider, Kind.Factory, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                Speaker::class, null,
            SpeakerProvider, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                UserSettingsReader::class, null,
            SipSessionDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                MenuPopulator::class, null,
            ResourcesDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                MenuAdapter::class, null,
            SystemResourcesDefinition, Kind.Factory, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                ConnectDependencies::class, null,
            DeviceSyncFactory, Kind.Factory, builder.options(false)))
        }
    }

    /**
     * Registers ElroLioViewModel as a factory-built view model using ViewModelEmptyDefinition.
     */
    private object MediaModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            val definition = ViewModelEmptyDefinition
            val options = builder.options(false)
            val def = BeanDefinition(builder.qualifier, ElroLioViewModel::class, null, definition, Kind.Factory, options)
            ConfigHelper.addDefinition(builder.definitions, def)
            EventBus.markViewModel(def)
        }
    }

    /**
     * All beacon and level services here are singletons. Only the two BeaconEditViewModel types at
     * the end are factories, and both are marked as view models.
     */
    private object RepositoryModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            // This is app.indoor.BeaconRepository, taken from the import. The class of the same
            // name in app.history.tasks is registered separately further down, so the two are
            // distinct keys.
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                BeaconRepository::class, null,
            IndoorBeaconRepositoryProvider, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                BeaconScanner::class, null,
            BeaconScannerProvider, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                ScannerProvider::class, null,
            CallerContextDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                ScanResultSource::class, null,
            CacheStateDefinition, Kind.Singleton, builder.options(false)))
            // The full name is needed because BeaconRepository is imported from app.indoor. Using
            // the short name would register this definition under the indoor class.
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                app.history.tasks.BeaconRepository::class, null,
            ScheduleDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                LevelRepository::class, null,
            LevelRepositorySingleton, Kind.Singleton, builder.options(false)))
            // As with BeaconRepository, the app.history.tasks variant is spelled out so it does
            // not collide with the imported app.indoor.LevelRepository.
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                app.history.tasks.LevelRepository::class, null,
            HistoryLevelRepositorySingleton, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                GetAllFixedBeaconsUseCase::class, null,
            GetAllFixedBeaconsSingleton, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                SaveFixedBeaconUseCase::class, null,
            SaveFixedBeaconBinding, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                PollBestSignalBeaconUseCase::class, null,
            LocalStorageDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                RemoveFixedBeaconUseCase::class, null,
            LocalSettingsDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                LevelsProviderUseCase::class, null,
            LevelsProviderDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                OverlayFileLoader::class, null,
            OverlayFileLoaderDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                ImportBeaconsUseCase::class, null,
            SingleBeaconDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                LowBatteryThresholdUseCase::class, null,
            SessionStoreDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                DaysAgoThresholdUseCase::class, null,
            DaysAgoThresholdDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                BeaconChangeStream::class, null,
            BeaconChangeStreamDefinition, Kind.Singleton, builder.options(false)))
            ConfigHelper.addDefinition(builder.definitions, BeanDefinition(builder.qualifier,
                BeaconPlacementUseCases::class, null,
            BeaconPlacementDefinition, Kind.Singleton, builder.options(false)))
            // This BeaconEditViewModel is the imported app.actions class, built through
            // ProfileViewModelFactory.
            val registration11 = BeanDefinition(builder.qualifier, BeaconEditViewModel::class, null,
            ProfileViewModelFactory, Kind.Factory, builder.options(false))
            ConfigHelper.addDefinition(builder.definitions, registration11)
            EventBus.markViewModel(registration11)
            // This is a different class, app.beacon.BeaconEditViewModel, with its own provider.
            // Both must stay fully distinguishable by package.
            val registration12 = BeanDefinition(builder.qualifier, app.beacon.BeaconEditViewModel::class, null,
            BeaconEditViewModelProvider, Kind.Factory, builder.options(false))
            ConfigHelper.addDefinition(builder.definitions, registration12)
            EventBus.markViewModel(registration12)
        }
    }

    /**
     * Registers EmergencyController as a factory. It is not marked as a view model, unlike most
     * single-bean modules here.
     */
    private object SettingsModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            val definition = EmergencyControllerDefinition
            val options = builder.options(false)
            // Only added to the definitions. There is no markViewModel call.
            val beanDef = BeanDefinition(builder.qualifier, EmergencyController::class, null, definition, Kind.Factory, options)
            ConfigHelper.addDefinition(builder.definitions, beanDef)
        }
    }

    /**
     * Registers UserStateViewModel as a factory and marks it as a view model.
     */
    private object ApiModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            val definition = UserStateViewModelBinding
            val options = builder.options(false)
            val def = BeanDefinition(builder.qualifier, UserStateViewModel::class, null, definition, Kind.Factory, options)
            ConfigHelper.addDefinition(builder.definitions, def)
            EventBus.markViewModel(def)
        }
    }

    /**
     * ReceiversViewModel and MultiSendViewModel are each added and then marked, both as factories.
     */
    private object AnalyticsModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            val def1 = BeanDefinition(builder.qualifier,
                ReceiversViewModel::class, null,
            ReceiversViewModelProvider, Kind.Factory, builder.options(false))
            ConfigHelper.addDefinition(builder.definitions, def1)
            EventBus.markViewModel(def1)
            val def2 = BeanDefinition(builder.qualifier,
                MultiSendViewModel::class, null,
            MultiSendViewModelProvider, Kind.Factory, builder.options(false))
            ConfigHelper.addDefinition(builder.definitions, def2)
            EventBus.markViewModel(def2)
        }
    }

    /**
     * Registers CountViewModel as a factory-built view model through CountViewModelBinding.
     */
    private object ConfigModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
            val def = BeanDefinition(builder.qualifier,
                CountViewModel::class, null,
            CountViewModelBinding, Kind.Factory, builder.options(false))
            ConfigHelper.addDefinition(builder.definitions, def)
            EventBus.markViewModel(def)
        }
    }

    /**
     * Does nothing when invoked. It is still listed in modules, so it is invoked like the others.
     */
    private object EmptyModule : (ModuleBuilder) -> Unit {
        override fun invoke(builder: ModuleBuilder) {
        }
    }
}
