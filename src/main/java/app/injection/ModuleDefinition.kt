package app.injection

import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.adapters.ResultAdapter
import api.BikeApi
import api.EquipmentApi
import api.MqttApi
import api.NoticeApi
import api.NotificationLanguageApi
import api.RegisterApi
import app.auth.GoogleAuthApi
import app.auth.GoogleSignInDataSource
import app.ble.device.BikeBleClient
import app.ble.device.BikeConnection
import app.config.ConfigDefaults
import app.core.RoomBuilderFactory
import app.core.resolveContext
import app.dao.DaoHolder
import app.dao.MqttInfoDao
import app.media.ResourceHolder
import app.migration.DatabaseCallback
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
import app.scope.KoinScope
import app.settings.SecurityKeys
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import h8.c0_2
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import kotlin.coroutines.CoroutineContext
import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase

/**
 * The kind picks which binding this factory builds, so an index must keep its meaning everywhere
 * ModuleDefinition(n) is created. For kind 3 and up, arg1 is the resolving KoinScope.
 */
class ModuleDefinition(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        // Fold step that passes the accumulated flag through unchanged
        0 -> arg1 as Boolean
        // As fold operations, arg1 is the accumulator and arg2 the next element. Folding from
        // EmptyCoroutineContext re-adds every element.
        1 -> (arg1 as CoroutineContext).plus(arg2 as CoroutineContext.Element)
        2 -> (arg1 as CoroutineContext).plus(arg2 as CoroutineContext.Element)
        3 -> BluetoothContextHolder(
            resolveContext(arg1 as KoinScope),
        )
        4 -> BikeConnectionManager(
            bleScanManager2 = (arg1 as KoinScope).get(null, null, BleScanManager2::class) as BleScanManager2,
            bleScanManager = (arg1 as KoinScope).get(null, null, BleScanManager::class) as BleScanManager,
            bikeConnection = (arg1 as KoinScope).get(null, null, BikeConnection::class) as BikeConnection,
            bikeBleClient = (arg1 as KoinScope).get(null, null, BikeBleClient::class) as BikeBleClient,
            contextHolder = (arg1 as KoinScope).get(null, null, BluetoothContextHolder::class) as BluetoothContextHolder,
        )
        5 -> {
            resolveContext(arg1 as KoinScope)
            // On first use, creates the RSA key pair and stores two RSA-wrapped AES keys
            KeyManager().apply {
                keyStore = KeyStore.getInstance("AndroidKeyStore")
                // AndroidKeyStore must be loaded before containsAlias. An unloaded KeyStore throws
                // on lookup.
                keyStore!!.load(null)
                // The alias check makes key generation run only once. After that, the keystore is
                // loaded and nothing is regenerated, so cipherKey and settingKey keep their first
                // values.
                if (!keyStore!!.containsAlias("KEYSTORE_BIKONNECT")) {
                    val keyPairGenerator = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA,
                        "AndroidKeyStore"
                    )
                    val parameterSpec = KeyGenParameterSpec.Builder(
                        "KEYSTORE_BIKONNECT",
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    ).run {
                        setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        build()
                    }
                    keyPairGenerator.initialize(parameterSpec)
                    // The pair is stored in AndroidKeyStore under the alias, so it has to exist
                    // before the two AES keys below are wrapped.
                    keyPairGenerator.generateKeyPair()
                    var keyGenerator = KeyGenerator.getInstance("AES")
                    var secureRandom = SecureRandom.getInstance("SHA1PRNG")
                    secureRandom.setSeed(secureRandom.generateSeed(32))
                    // Each AES key is 256 bits (32 bytes) and comes from its own freshly seeded
                    // generator, so cipherKey and settingKey are independent.
                    keyGenerator.init(256, secureRandom)
                    SecurityKeys.cipherKey =
                        encryptRsa(keyGenerator.generateKey().encoded)
                    keyGenerator = KeyGenerator.getInstance("AES")
                    secureRandom = SecureRandom.getInstance("SHA1PRNG")
                    secureRandom.setSeed(secureRandom.generateSeed(32))
                    keyGenerator.init(256, secureRandom)
                    SecurityKeys.settingKey =
                        encryptRsa(keyGenerator.generateKey().encoded)
                }
            }
        }
        // Each DAO kind reads its DAO from the database resolved through the scope, so all DAOs
        // share the instance built by kind 15.
        6 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).bikeInfoDao()
        7 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).countryDao()
        8 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).deviceConfigDao()
        9 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).equipmentTypeDao()
        10 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).bikeDao()
        11 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).normalDashboardDao()
        12 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).cyclingRawDao()
        13 -> {
            val context = resolveContext(arg1 as KoinScope)
            SessionHolder().apply {
                val lastSignedInAccount = GoogleSignInOptions.Q
                val options = lastSignedInAccount
                HashSet<Scope>()
                HashMap<Any, Any>()
                c0_2.j(options)

                val allHashSet =
                    HashSet(options.s)
                val accountAccessToken = options.z
                val userInfo = options.v
                val hasUserData = options.H
                val gender = GoogleSignInOptions.g(options.L)
                val userAgeRange = options.M
                allHashSet.add(GoogleSignInOptions.X)
                "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com".also {
                    c0_2.f(it)
                    // Fails when the options already carry a different server client id. When none
                    // is set, the elvis yields true and the check passes.
                    c0_2.a(
                        "two different server client ids provided",
                        accountAccessToken?.equals(it)
                            ?: true || accountAccessToken == it,
                    )
                }
                if (allHashSet.contains(GoogleSignInOptions.l0) && allHashSet.contains(
                        GoogleSignInOptions.Z
                    )
                ) {
                    allHashSet.remove(GoogleSignInOptions.Z)
                }

                // The same server client id is passed here as in the check above. Both must stay
                // identical.
                val signInOptions = GoogleSignInOptions(
                    3,
                    ArrayList(
                        if (userInfo != null && allHashSet.isEmpty()) allHashSet else allHashSet.apply { add(
                            GoogleSignInOptions.Y)}
                    ),
                    userInfo,
                    true,
                    options.x,
                    options.y,
                    "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com",
                    hasUserData,
                    gender,
                    userAgeRange
                )

                this.dataSource = GoogleSignInDataSource(
                    context,
                    GoogleAuthApi.signInApi,
                    signInOptions,
                    ConfigDefaults(ResultAdapter(), Looper.getMainLooper()),
                )
            }
        }
        14 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).authenticationDao()
        15 -> {
            // The database is built once and cached in BikonnectRoomDatabase.instance. Later
            // resolutions return the cached instance and skip the builder.
            val lock = BikonnectRoomDatabase.lock
            val context = resolveContext(arg1 as KoinScope)
            val keyManager = (arg1 as KoinScope).get(null, null, KeyManager::class) as KeyManager
            var database = BikonnectRoomDatabase.instance
            if (database == null) {
                synchronized(lock) {
                    // Encrypted Room database opened with the passphrase held by the key manager
                    database = RoomBuilderFactory.databaseBuilder(
                        context.applicationContext,
                        BikonnectRoomDatabase::class.java, "bikonnect_database"
                    ).apply {
                        addCallback(DatabaseCallback())
                        // The database passphrase comes from keyManager.decryptRsa(), so the
                        // KeyManager binding must have created its keys before the database is
                        // first built.
                        openHelperFactory(ResourceHolder(keyManager.decryptRsa()))
                        // Migrations are listed in version order. A schema bump needs a new
                        // migration appended here, because Room refuses to open a file it has no
                        // migration path for.
                        addMigrations(
                            Migrations.migration1,
                            Migrations.migration2,
                            Migrations.migration3,
                            Migrations.migration4,
                            Migrations.migration5,
                            Migrations.migration6,
                            Migrations.migration7,
                            Migrations.migration8,
                            Migrations.migration9,
                            Migrations.migration10,
                            Migrations.migration11,
                            Migrations.migration12,
                            Migrations.migration13,
                        )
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
        23 -> ((arg1 as KoinScope).get(null, null, BikonnectRoomDatabase::class) as BikonnectRoomDatabase).mqttInfoDao()
        // Validator is referenced, not constructed, so every resolution returns the same instance.
        24 -> Validator
        25 -> RegisterUseCase(
            registerApi = (arg1 as KoinScope).get(null, null, RegisterApi::class) as RegisterApi,
        )
        26 -> ChargingNotificationSync(
            notificationLanguageApi = (arg1 as KoinScope).get(null, null, NotificationLanguageApi::class) as NotificationLanguageApi,
            bikeApi = (arg1 as KoinScope).get(null, null, BikeApi::class) as BikeApi,
        )
        27 -> NoticeFetcher(
            noticeApi = (arg1 as KoinScope).get(null, null, NoticeApi::class) as NoticeApi,
        )
        28 -> EquipmentRepository(
            equipmentApi = (arg1 as KoinScope).get(null, null, EquipmentApi::class) as EquipmentApi,
            daoHolder = (arg1 as KoinScope).get(null, null, DaoHolder::class) as DaoHolder,
        )
        else -> MqttInfoRepository(
            mqttApi = (arg1 as KoinScope).get(null, null, MqttApi::class) as MqttApi,
            mqttInfoDao = (arg1 as KoinScope).get(null, null, MqttInfoDao::class) as MqttInfoDao,
        )
    }
}
