/*
 * Acts as a two-argument function whose kind number picks its behaviour: kinds 0 to 2 are fold
 * steps for merging coroutine contexts, and the others are factories that take a Koin scope as the
 * first argument and build one dependency each. Factories resolve their own collaborators through
 * that same scope, so the scan managers, BLE clients and Bluetooth holder feed the connection
 * manager, and the Room database feeds every DAO kind. The database factory resolves a KeyManager
 * and uses its decrypted key as the passphrase, so the keys that the KeyManager from kind 5 sets
 * up must exist before the database first opens.
 */
package app.injection

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import api.BikeApi
import api.EquipmentApi
import api.MqttApi
import api.NoticeApi
import api.NotificationLanguageApi
import api.RegisterApi
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.ble.device.BikeBleClient
import app.ble.device.BikeConnection
import androidx.room.Room
import app.core.resolveContext
import app.dao.DaoHolder
import app.dao.MqttInfoDao
import app.media.ResourceHolder
import app.migration.Migrations
import app.misc.KeyManager
import app.misc.SessionHolder
import app.misc.Validator
import app.repository.ChargingNotificationSync
import app.repository.EquipmentRepository
import app.repository.MqttInfoRepository
import app.repository.NoticeFetcher
import app.repository.RegisterUseCase
import app.scan.BikeConnectionManager
import app.scan.BleScanManager
import app.scan.BleScanManager2
import app.scan.BluetoothContextHolder
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import app.settings.SecurityKeys
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import kotlin.coroutines.CoroutineContext
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

/**
 * The kind is fixed at construction; arg2 is read only by the fold kinds 1 and 2, which receive a
 * context element, while factory kinds use only the scope in arg1.
 */
class ModuleDefinition(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        // Fold step that passes the accumulated flag through unchanged
        0 -> arg1 as Boolean
        // Adds each visited element onto the accumulator, so folding from an empty context yields
        // a context with the same elements; kind 2 does the same for the argument context.
        1 -> (arg1 as CoroutineContext).plus(arg2 as CoroutineContext.Element)
        2 -> (arg1 as CoroutineContext).plus(arg2 as CoroutineContext.Element)
        // Takes the Android context resolved from the scope for the Bluetooth holder.
        3 -> BluetoothContextHolder(
            (arg1 as KoinScope).resolveContext(),
        )
        // Each collaborator is resolved by class with no qualifier or parameters, so the manager
        // shares whatever instances the scope holds for those types.
        4 -> BikeConnectionManager(
            scanManager = (arg1 as KoinScope).get(null, null, BleScanManager2::class) as BleScanManager2,
            ioTBleScanManager = (arg1 as KoinScope).get(null, null, BleScanManager::class) as BleScanManager,
            hmiManager = (arg1 as KoinScope).get(null, null, BikeConnection::class) as BikeConnection,
            iotManager = (arg1 as KoinScope).get(null, null, BikeBleClient::class) as BikeBleClient,
            bluetoothEnabledDelegate = (arg1 as KoinScope).get(null, null, BluetoothContextHolder::class) as BluetoothContextHolder,
        )
        5 -> {
            (arg1 as KoinScope).resolveContext()
            // On first use, creates the RSA key pair and stores two RSA-wrapped AES keys
            KeyManager().apply {
                // The Android keystore must be loaded with null before aliases can be checked; the
                // alias test makes this setup run once, so later builds keep the existing key pair
                // and the wrapped keys already stored.
                keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore!!.load(null)
                if (!keyStore!!.containsAlias("KEYSTORE_BIKONNECT")) {
                    val keyPairGenerator = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA,
                        "AndroidKeyStore"
                    )
                    // The key pair lives inside the Android keystore under that alias and is
                    // limited to encrypt and decrypt with SHA-256 or SHA-512 digests and PKCS#1
                    // padding.
                    val parameterSpec = KeyGenParameterSpec.Builder(
                        "KEYSTORE_BIKONNECT",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).run {
                        setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        build()
                    }
                    keyPairGenerator.initialize(parameterSpec)
                    keyPairGenerator.generateKeyPair()
                    // Two separate 256-bit AES keys come from fresh generators; each key's raw
                    // bytes are wrapped by encryptRsa and stored on the shared SecurityKeys
                    // instance, first as cipherKey, then as settingKey.
                    var keyGenerator = KeyGenerator.getInstance("AES")
                    var secureRandom = SecureRandom.getInstance("SHA1PRNG")
                    secureRandom.setSeed(secureRandom.generateSeed(32))
                    keyGenerator.init(256, secureRandom)
                    SecurityKeys.instance.cipherKey =
                        encryptRsa(keyGenerator.generateKey().encoded)
                    keyGenerator = KeyGenerator.getInstance("AES")
                    secureRandom = SecureRandom.getInstance("SHA1PRNG")
                    secureRandom.setSeed(secureRandom.generateSeed(32))
                    keyGenerator.init(256, secureRandom)
                    SecurityKeys.instance.settingKey =
                        encryptRsa(keyGenerator.generateKey().encoded)
                }
            }
        }
        // Kinds 6 to 12, 14 and 16 to 23 each resolve the database from the scope and return one
        // of its DAOs, so they all depend on the database definition.
        6 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).countryDao()
        7 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).mqttInfoDao()
        8 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).deviceConfigDao()
        9 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).equipmentTypeDao()
        10 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).bikeDao()
        11 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).normalDashboardDao()
        12 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).cyclingRawDao()
        13 -> {
            // The sign-in client is built from this context and stored as the holder's dataSource.
            val context = (arg1 as KoinScope).resolveContext()
            SessionHolder().apply {
                // Default sign-in with the e-mail scope and an ID token for the server client id.
                val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build()

                this.dataSource = GoogleSignIn.getClient(context, signInOptions)
            }
        }
        14 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).authenticationDao()
        15 -> {
            // The lock and the cached instance are static on the database class, so once a
            // database is built, later calls return it without building again.
            val lock = BikonnectRoomDatabase.lock
            val context = (arg1 as KoinScope).resolveContext()
            val keyManager = (arg1 as KoinScope).get(null, null, KeyManager::class) as KeyManager
            var database = BikonnectRoomDatabase.instance
            if (database == null) {
                synchronized(lock) {
                    // Encrypted Room database opened with the passphrase held by the key manager
                    database = Room.databaseBuilder(
                        context.applicationContext,
                        BikonnectRoomDatabase::class.java, "bikonnect_database"
                    ).apply {
                        // The passphrase from decryptRsa goes to ResourceHolder, which Room uses
                        // as its open-helper factory; every entry in Migrations.all is registered
                        // for schema upgrades.
                        openHelperFactory(ResourceHolder(keyManager.decryptRsa()))
                        addMigrations(*Migrations.all)
                    }.build() as BikonnectRoomDatabase
                    BikonnectRoomDatabase.instance = database
                }
            }
            database
        }
        16 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).dashboardDao()
        17 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).cyclingDao()
        18 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).pagingDao()
        19 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).userDao()
        20 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).cyclingStatisticsDao()
        21 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).bikeSettingDao()
        22 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).todayAutoRecordDao()
        23 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).bikeInfoDao()
        // Returns the Validator object itself, not a new instance.
        24 -> Validator
        25 -> RegisterUseCase(
            registerService = (arg1 as KoinScope).get(null, null, RegisterApi::class) as RegisterApi,
        )
        26 -> ChargingNotificationSync(
            settingService = (arg1 as KoinScope).get(null, null, NotificationLanguageApi::class) as NotificationLanguageApi,
            bikeService = (arg1 as KoinScope).get(null, null, BikeApi::class) as BikeApi,
        )
        27 -> NoticeFetcher(
            noticeService = (arg1 as KoinScope).get(null, null, NoticeApi::class) as NoticeApi,
        )
        // The equipment type DAO is resolved as DaoHolder, the type that this repository parameter
        // takes.
        28 -> EquipmentRepository(
            equipmentService = (arg1 as KoinScope).get(null, null, EquipmentApi::class) as EquipmentApi,
            equipmentTypeDao = (arg1 as KoinScope).get(null, null, DaoHolder::class) as DaoHolder,
        )
        else -> MqttInfoRepository(
            mqttInfoService = (arg1 as KoinScope).get(null, null, MqttApi::class) as MqttApi,
            mqttInfoDao = (arg1 as KoinScope).get(null, null, MqttInfoDao::class) as MqttInfoDao,
        )
    }

    // Koin's Scope.get(clazz, qualifier, parameters), as the compiled calls above pass its arguments.
    private fun KoinScope.get(qualifier: Qualifier?, parameters: ParametersDefinition?, clazz: KClass<*>): Any =
        get<Any>(clazz, qualifier, parameters)
}
