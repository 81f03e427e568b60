/*
 * Builds the ordered list of Koin modules that AppModules2.modules exposes. Each private object
 * here is a (Module) -> Unit, so Koin's module() accepts it as the declaration. module() creates
 * an empty Module and runs the object's invoke against it, and invoke adds one BeanDefinition per
 * bound class through ModuleDefinitions.addDefinition. A Kind.Singleton binding gives one shared
 * instance per Koin container, while Kind.Factory builds a new object on every lookup. The list
 * and every Module in it are created once, while AppModules2 is being initialised, before any
 * caller reads modules.
 */
package app.di2

import app.koin.ModuleDefinitions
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
import app.connect.ServiceFacade
import app.connect2.ConnectDependencies
import app.dispatch6.VersionManager
import app.emergency4.EmergencyController
import app.feature3.FeatureHandle
import app.indoor.BeaconRepository
import app.indoor.LevelRepository
import app.menu.SystemResourceProvider
import app.menu.MenuPopulator
import app.scanner.ScanResultSource
import app.scanner.ScannerProvider
import app.menu.StorageProvider
import app.multisend.MultiSendViewModel
import app.multisend.ReceiversViewModel
import app.rx.SchedulerProvider
import app.speech2.Speaker
import beacon.presenter.AccountSettings
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.MainScreenProvider
import org.koin.dsl.module
import launcher.FeatureLauncher
import org.koin.core.module.Module
import overlay.OverlayFileLoader
import ptt3.UserStateViewModel
import ui.lwp.ElroLioViewModel
import usersettings.UserSettingsReader

/**
 * Kotlin initialises this object on its first access. The literal list and the apply block below
 * both run during that initialisation, before modules is handed to its first reader. At that point
 * the list holds 45 entries: 34 from the literal and 11 appended.
 */
object AppModules2 {
    /**
     * The list keeps insertion order: the literal entries first, then those added in apply.
     * AppModules.modules is placed as a single entry between ModuleBlockF0 and
     * RepositoryModule2, not as separate elements. The list stays mutable after initialisation, so
     * any caller can change what is registered.
     */
    val modules: ArrayList<Module> = arrayListOf(
        module(moduleDeclaration = CoreModule),
        module(moduleDeclaration = ApiModule),
        module(moduleDeclaration = ConfigModule),
        module(moduleDeclaration = PttModule),
        module(moduleDeclaration = ListeningModule),
        module(moduleDeclaration = CallControlModule),
        module(moduleDeclaration = FeatureStatusModule),
        module(moduleDeclaration = ServiceModule),
        module(moduleDeclaration = CoreServicesModule),
        module(moduleDeclaration = RepositoryModule3),
        module(moduleDeclaration = CoreServicesModule2),
        module(moduleDeclaration = VersionUpdateModule),
        module(moduleDeclaration = EmergencyModule),
        module(moduleDeclaration = BrideVelModule),
        module(moduleDeclaration = CalterixModule),
        module(moduleDeclaration = FloorPlanModule),
        module(moduleDeclaration = RenraRexModule),
        module(moduleDeclaration = VideoCallModule),
        module(moduleDeclaration = StorageModule),
        module(moduleDeclaration = SettingsModule),
        module(moduleDeclaration = AnalyticsModule),
        module(moduleDeclaration = ModuleBlockF),
        module(moduleDeclaration = ModuleBlockF0),
        AppModules.modules,
        module(moduleDeclaration = RepositoryModule2),
        module(moduleDeclaration = PtvNotificationModule),
        module(moduleDeclaration = MessagingModule2),
        module(moduleDeclaration = AuxiliaryModule),
        module(moduleDeclaration = UserListModule),
        module(moduleDeclaration = MiscModule),
        module(moduleDeclaration = ModuleBlockG),
        module(moduleDeclaration = SyncModule),
        module(moduleDeclaration = ModuleBlockG0),
        module(moduleDeclaration = ModuleBlockH),
    ).apply {
        // These eleven are appended after ModuleBlockH. Moving one into the literal above
        // changes its position in the list.
        add(module(moduleDeclaration = RepositoryModule))
        // Counting from zero, the literal fills indices 0 to 33 and RepositoryModule takes 34, so
        // ModuleBlockH0 lands at index 35.
        add(module(moduleDeclaration = ModuleBlockH0))
        // Removing this entry changes no binding, but it moves every later entry down by one
        // index.
        add(module(moduleDeclaration = EmptyModule))
        add(module(moduleDeclaration = CommunicationPresetModule))
        add(module(moduleDeclaration = ModuleBlockI))
        // This is index 39 in the list. It carries MediaModule's single ElroLioViewModel factory.
        add(module(moduleDeclaration = MediaModule))
        add(module(moduleDeclaration = FdxCallModule))
        add(module(moduleDeclaration = PtvCallModuleBlock))
        add(module(moduleDeclaration = PtvMCallModuleBlock))
        add(module(moduleDeclaration = MessagingModule))
        // This is the final entry at index 44, which makes the list 45 long after initialisation.
        add(module(moduleDeclaration = ModuleBlockJ))
    }

    /**
     * Registers AccountsViewModel (read by AccountsActivity) as a factory through AccountsViewModelDefinition.
     */
    private object SyncModule : (Module) -> Unit {
        /**
         * Koin's module() calls this once with the freshly created Module as builder. The
         * declaration's receiver arrives as this parameter, so the definition goes into that
         * Module only.
         */
        override fun invoke(builder: Module) {
            val definition = AccountsViewModelDefinition
            // The second class argument is null here, as in every definition in this file. Each
            // bean is keyed by ModuleDefinitions.rootQualifier() and its class.
            val def = BeanDefinition(ModuleDefinitions.rootQualifier(), app.accounts.AccountsViewModel::class, null, definition, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, def)
        }
    }

    /**
     * Only ConnectionViewModel is a view model. The other three are plain factories.
     */
    private object StorageModule : (Module) -> Unit {
        /**
         * All four bindings use Kind.Factory, so each lookup of VersionManager, CallbackStore,
         * FileListUseCase or ConnectionViewModel builds a fresh object. Nothing registered here is
         * shared between two callers.
         */
        override fun invoke(builder: Module) {
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                VersionManager::class, null,
            FactoryQnDefinition, Kind.Factory))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                CallbackStore::class, null,
            CallbackStoreDefinition, Kind.Factory))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                FileListUseCase::class, null,
            FileListUseCaseDefinition, Kind.Factory))
            // The four classes here all differ, so none of these registrations shares a key with
            // another. Their order inside this invoke does not decide which binding wins.
            val registration = BeanDefinition(ModuleDefinitions.rootQualifier(), ConnectionViewModel::class, null,
            ConnectionViewModelDefinition, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, registration)
        }
    }

    /**
     * Registers seventeen app-wide bindings. Twelve are singletons, shared for the life of the
     * container. Five are factories and are rebuilt on each lookup: IntentLauncher, FeatureHandle,
     * BarConfigModel, SystemResourceProvider and ConnectDependencies. This is the first module in
     * the list.
     */
    private object CoreModule : (Module) -> Unit {
        override fun invoke(builder: Module) {
            // SchedulerProvider is a singleton, so every class that asks for it receives the same
            // instance.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                SchedulerProvider::class, null,
            SchedulerProviderSingleton, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                FeatureLauncher::class, null,
            BroadcastFeatureLauncherSingleton, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                AccountSettings::class, null,
            PreferenceStoreSingleton, Kind.Singleton))
            // PttAppConfigBinding() is evaluated here, once, when the Module is built and not at
            // lookup time. The resulting object is the definition that the AppConfig2 singleton is
            // created from.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                AppConfig2::class, null,
            PttAppConfigBinding(), Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                StorageProvider::class, null,
            DownloadsDirectoryProviderBinding(), Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                MainScreenProvider::class, null,
            MainScreenLauncherBinding(), Kind.Singleton))
            // The definition here is read from the instance member of BdCreatorDefinition. Its
            // neighbours instead use a bare name or a call.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                ServiceProvider::class, null,
            BdCreatorDefinition.instance, Kind.Singleton))
            // As a factory, each request for IntentLauncher returns a new object. State set on one
            // instance is not visible through a later lookup.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                IntentLauncher::class, null,
            ActivityLauncherDefinition(), Kind.Factory))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                FeatureHandle::class, null,
            ClassResolverDefinition(), Kind.Factory))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                ClassResolver::class, null,
            ClassMappingResolverProvider, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                ServiceFacade::class, null,
            AppComponentProvider, Kind.Singleton))
            // BarConfigModel is a factory, unlike most bindings in this block, so each caller gets
            // its own model.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                BarConfigModel::class, null,
            BarConfigModelProvider, Kind.Factory))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                Speaker::class, null,
            SpeechEngineProvider, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                UserSettingsReader::class, null,
            UserSettingsReaderDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                MenuPopulator::class, null,
            MenuPopulatorDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                SystemResourceProvider::class, null,
            SystemResourcesDefinition, Kind.Factory))
            // ConnectDependencies is the last binding in CoreModule. Like the other factories
            // here, it is rebuilt for each lookup.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                ConnectDependencies::class, null,
            ConnectDependenciesFactory, Kind.Factory))
        }
    }

    /**
     * Registers ElroLioViewModel as a factory-built view model using ElroLioViewModelDefinition.
     */
    private object MediaModule : (Module) -> Unit {
        /**
         * This runs once, when MediaModule's Module is built, and adds exactly one definition.
         */
        override fun invoke(builder: Module) {
            val definition = ElroLioViewModelDefinition
            val def = BeanDefinition(ModuleDefinitions.rootQualifier(), ElroLioViewModel::class, null, definition, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, def)
        }
    }

    /**
     * All beacon and level services here are singletons. Only the two BeaconEditViewModel types at
     * the end are factories, both view models.
     */
    private object RepositoryModule : (Module) -> Unit {
        /**
         * Registers eighteen singletons followed by two factories. Because this module is appended
         * at index 34, it comes after every module in the literal list.
         */
        override fun invoke(builder: Module) {
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                BeaconRepository::class, null,
            BeaconRepositoryImplProvider, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                BeaconScanner::class, null,
            BluetoothBeaconScannerProvider, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                ScannerProvider::class, null,
            WeakScannerProviderDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                ScanResultSource::class, null,
            ScanResultSourceDefinition, Kind.Singleton))
            // The fully qualified app.history.tasks.BeaconRepository is a different class from the
            // imported app.indoor.BeaconRepository at the top of this block. The two bindings
            // therefore have distinct keys, both remain registered, and each name resolves to its
            // own singleton.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                app.history.tasks.BeaconRepository::class, null,
            HistoryBeaconRepositoryDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                LevelRepository::class, null,
            LevelRepositorySingleton, Kind.Singleton))
            // This follows the same split as the two BeaconRepository bindings. The app.indoor and
            // app.history.tasks LevelRepository classes each get their own singleton.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                app.history.tasks.LevelRepository::class, null,
            HistoryLevelRepositorySingleton, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                GetAllFixedBeaconsUseCase::class, null,
            GetAllFixedBeaconsSingleton, Kind.Singleton))
            // SaveFixedBeaconUseCaseBinding() is evaluated once, when the Module is built. Only
            // this definition and PollBestSignalBeaconUseCaseDefinition() below are calls; the
            // other definitions in this block are referenced by name.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                SaveFixedBeaconUseCase::class, null,
            SaveFixedBeaconUseCaseBinding(), Kind.Singleton))
            // PollBestSignalBeaconUseCase is a singleton, so all callers share the single object
            // created from this definition.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                PollBestSignalBeaconUseCase::class, null,
            PollBestSignalBeaconUseCaseDefinition(), Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                RemoveFixedBeaconUseCase::class, null,
            RemoveFixedBeaconUseCaseDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                LevelsProviderUseCase::class, null,
            LevelsProviderUseCaseDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                OverlayFileLoader::class, null,
            OverlayFileLoaderDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                ImportBeaconsUseCase::class, null,
            ImportBeaconsUseCaseDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                LowBatteryThresholdUseCase::class, null,
            LowBatteryThresholdUseCaseDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                DaysAgoThresholdUseCase::class, null,
            DaysAgoThresholdDefinition, Kind.Singleton))
            // BeaconChangeStream is a singleton, so every subscriber that resolves it reaches the
            // same stream object.
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                BeaconChangeStream::class, null,
            BeaconChangeStreamDefinition, Kind.Singleton))
            ModuleDefinitions.addDefinition(builder, BeanDefinition(ModuleDefinitions.rootQualifier(),
                BeaconPlacementUseCases::class, null,
            BeaconPlacementUseCasesDefinition, Kind.Singleton))
            // This BeaconEditViewModel is the imported app.actions class, built through
            // BeaconPlacementViewModelDefinition.
            val registration11 = BeanDefinition(ModuleDefinitions.rootQualifier(), BeaconEditViewModel::class, null,
            BeaconPlacementViewModelDefinition, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, registration11)
            // app.beacon.BeaconEditViewModel is a separate class from the imported app.actions one
            // above, so this second factory does not replace registration11. Each name resolves to
            // its own factory.
            val registration12 = BeanDefinition(ModuleDefinitions.rootQualifier(), app.beacon.BeaconEditViewModel::class, null,
            BeaconEditViewModelProvider, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, registration12)
        }
    }

    /**
     * Registers EmergencyController as a factory. It is not a view model, unlike most
     * single-bean modules here.
     */
    private object SettingsModule : (Module) -> Unit {
        /**
         * Because the kind is Factory, two lookups of EmergencyController return two distinct
         * objects, and state held in one is not seen through the other.
         */
        override fun invoke(builder: Module) {
            val definition = EmergencyHelperDefinition
            val beanDef = BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyController::class, null, definition, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, beanDef)
        }
    }

    /**
     * Registers UserStateViewModel as a factory; it is a view model.
     */
    private object ApiModule : (Module) -> Unit {
        override fun invoke(builder: Module) {
            // UserStateViewModelBinding() is evaluated once, when this Module is built. That
            // single definition then serves every UserStateViewModel lookup.
            val definition = UserStateViewModelBinding()
            val def = BeanDefinition(ModuleDefinitions.rootQualifier(), UserStateViewModel::class, null, definition, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, def)
        }
    }

    /**
     * ReceiversViewModel and MultiSendViewModel are each added, both as factories.
     */
    private object AnalyticsModule : (Module) -> Unit {
        /**
         * These are two independent factories with different classes. Swapping the order of the
         * two adds changes nothing about how either class resolves.
         */
        override fun invoke(builder: Module) {
            val def1 = BeanDefinition(ModuleDefinitions.rootQualifier(),
                ReceiversViewModel::class, null,
            ReceiversViewModelProvider, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, def1)
            val def2 = BeanDefinition(ModuleDefinitions.rootQualifier(),
                MultiSendViewModel::class, null,
            MultiSendViewModelProvider, Kind.Factory)
            ModuleDefinitions.addDefinition(builder, def2)
        }
    }

    private object ConfigModule : (Module) -> Unit {
        override fun invoke(builder: Module) {
            // CountViewModelBinding() is evaluated once, here, as the definition for a
            // CountViewModel factory. This module is the third entry in the list.
            val def = BeanDefinition(ModuleDefinitions.rootQualifier(),
                CountViewModel::class, null,
            CountViewModelBinding(), Kind.Factory)
            ModuleDefinitions.addDefinition(builder, def)
        }
    }

    /**
     * Its invoke adds no definitions, so module(EmptyModule) yields an empty Module. It still
     * occupies index 36 of the list.
     */
    private object EmptyModule : (Module) -> Unit {
        override fun invoke(builder: Module) {
        }
    }
}
